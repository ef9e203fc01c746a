package app.tree;

/**
 * Empty root type of Branch, Leaf, Marker and Stub.
 */
public class Node {
}
