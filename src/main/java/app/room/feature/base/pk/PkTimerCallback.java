package app.room.feature.base.pk;

/**
 * Ticks of a PK countdown: onTick gets the seconds left, complete comes once it runs out.
 */
public interface PkTimerCallback {
    void onTick(long tickTime);

    void complete();
}
