package sdk.blackwhite.client.secure.core.lib.api.safe.backend;

/**
 * Storage behind a safe: SafeAPI holds it under this type and works through AndroidSafeBackend.
 */
public interface SafeBackend {
}
