package app.application;

/**
 * An aggregate of library interfaces that declares no members of its own.
 */
public abstract class FeatureRegistry implements f1.a.a.b.a, f1.a.a.c.c.a.a_2, f1.a.a.c.c.b.d, f1.a.b.a {
}
