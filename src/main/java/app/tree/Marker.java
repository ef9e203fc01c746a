package app.tree;

/**
 * Empty Node subclass, not related to Branch or Leaf.
 */
public class Marker extends Node{
}
