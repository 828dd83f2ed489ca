package app.application;

/**
 * An aggregate of library interfaces that declares no members of its own.
 */
public abstract class ViewModelHost implements f1.a.a.c.b.d.b, f1.a.b.a {
}
