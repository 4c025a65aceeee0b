package unnamed;

/**
 * Screen transition that Resources makes in simpleMode; nothing else uses it.
 */
public final class Tween {
}
