package app.activity.base.service;

/**
 * Base of the request wrappers (RoomService2): each keeps its own Retrofit interface and runs its
 * calls through CallHelper.CallExecutor.
 */
public abstract class BaseService {
}
