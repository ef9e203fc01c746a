package app.tree;

/**
 * Empty Branch subclass, so each Leaf is also a Node.
 */
public class Leaf extends Branch {
}
