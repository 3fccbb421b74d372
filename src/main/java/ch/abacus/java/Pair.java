package ch.abacus.java;

/** two values of any type */
public class Pair<A, B> {
  /**
   * Both values are stored as given, and either may be null.
   */
  public Pair(A a, B b) {
    mA = a;
    mB = b;
  }

  public A getA() {
    return mA;
  }

  public B getB() {
    return mB;
  }

  private final A mA;
  private final B mB;
}
