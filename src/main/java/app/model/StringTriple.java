package app.model;

/**
 * Mutable holder of three public strings, with no behaviour of its own.
 */
public class StringTriple {
    public String first;
    public String second;
    public String third;
}
