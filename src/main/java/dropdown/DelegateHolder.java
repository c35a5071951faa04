package dropdown;

public final class DelegateHolder {
    public final Object owner;

    public DelegateHolder(DropdownDelegate owner) {
        this.owner = owner;
    }
}
