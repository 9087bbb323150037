package app.liveness;

/**
 * Stages of the liveness flow; submitPhoto ignores frames in IDLE and DONE.
 */
public enum LivenessFlowState {
    IDLE,
    STARTED,
    WAITING_FACE,
    FACE_QA,
    READY_FOR_LIVENESS,
    LIVENESS_CHECK_RUNNING,
    DONE
}
