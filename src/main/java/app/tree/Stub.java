package app.tree;

/**
 * Empty Node subclass on its own branch, beside Marker and Branch.
 */
public class Stub extends Node{
}
