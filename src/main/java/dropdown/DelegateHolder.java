/*
 * Holds one DropdownDelegate in a final field, as passed to TouchExplorationListener.
 */
package dropdown;

public final class DelegateHolder {
    public final DropdownDelegate owner;

    public DelegateHolder(DropdownDelegate owner) {
        this.owner = owner;
    }
}
