package app.selfie

/** Why a selfie was turned down; the face capture screen shows each reason's dialog or step. */
enum class RejectReason {
    PERMISSION,
    SHADOW,
    EYE_CLOSED,
    MOUTH_SMILING,
    BACKGROUND,
    EYE_DISTANCE_WRONG,
    NOT_ENOUGH_LIGHT,
    TOO_MUCH_LIGHT,
    LIVENESS,
    GENERIC,
    ACCESS_CAMERA,
    INIT_CAMERA,
    SELFIE_TAMPER,
    SELFIE_VALIDATION,
}
