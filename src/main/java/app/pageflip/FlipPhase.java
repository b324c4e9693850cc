/*
 * Names the stages of a page flip: starting, moving forward, moving backward or back to rest, and
 * ending in each of those directions.
 */
package app.pageflip;

public enum FlipPhase {

    BEGIN_FLIP,

    FORWARD_FLIP,

    BACKWARD_FLIP,

    RESTORE_FLIP,

    END_FLIP,

    END_WITH_FORWARD,

    END_WITH_BACKWARD,

    END_WITH_RESTORE;
}
