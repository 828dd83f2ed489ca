package app.application;

import app.service.UpdaterListener;

/**
 * An aggregate of a library interface and UpdaterListener, with no members of its own.
 */
public abstract class ServiceHost implements f1.a.b.a, UpdaterListener {
}
