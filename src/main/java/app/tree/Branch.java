package app.tree;

/**
 * Empty Node subclass, and the parent type of Leaf.
 */
public class Branch extends Node{
}
