package lambdas;

public abstract class LambdaBase {
}
