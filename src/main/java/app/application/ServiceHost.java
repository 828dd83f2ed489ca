/*
 * Service-scoped component type joining the library service component with UpdaterListener.
 */
package app.application;

import app.service.UpdaterListener;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ServiceHost implements ServiceComponent, GeneratedComponent, UpdaterListener {
}
