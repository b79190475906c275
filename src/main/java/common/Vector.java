package common;

/**
 * The untyped list that the game objects keep their pieces in.
 */
@SuppressWarnings("serial")
public class Vector extends java.util.Vector<Object> {
}
