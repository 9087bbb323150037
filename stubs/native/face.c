/*
 * Stand-in for the face SDK's engine, the plain C library that com.bribetra.iface.IFaceLibFactory
 * loads through JNA under the name NativeCore.decode(741179130), i.e. the token "_741179130_"
 * (lib_741179130_.so). The engine (detection, tracking, templates, liveness) is not rebuilt; its
 * real code is not in the tree.
 *
 * Its licence check stays in force: IFACE_Init and IFACE_InitWithLicence always refuse with
 * LICENSE_GENERIC, so the engine is never initialised, and the calls that need it answer
 * ALGORITHM_UNINITIALIZED (their arguments are not read). What works before initialisation
 * answers OK: the version (0.0.0), parameters (kept nowhere, read back empty), the logger, the
 * hardware id (empty), releasing items and Terminate.
 */
#include <stddef.h>

#define OK 0
#define LICENSE_GENERIC 106
#define ALGORITHM_UNINITIALIZED 701

#define UNINITIALISED(name) int name(void) { return ALGORITHM_UNINITIALIZED; }

int IFACE_Init(const char *config) {
    return LICENSE_GENERIC;
}

int IFACE_InitWithLicence(int sizeLicense, const unsigned char *license, const char *config) {
    return LICENSE_GENERIC;
}

int IFACE_GetLicenseValue(const char *key, int *sizeValue, unsigned char *value) {
    return LICENSE_GENERIC;
}

int IFACE_GetVersionInfo(int *major, int *minor, int *build) {
    *major = 0;
    *minor = 0;
    *build = 0;
    return OK;
}

int IFACE_SetParam(void *runtime, const char *key, const char *value) {
    return OK;
}

int IFACE_GetParam(void *runtime, const char *key, int *sizeValue, unsigned char *value) {
    *sizeValue = 0;
    return OK;
}

int IFACE_GetHardwareId(int *sizeHwid, unsigned char *hwid) {
    *sizeHwid = 0;
    return OK;
}

int IFACE_SetLogger(int severityLevel, const char *filename) {
    return OK;
}

int IFACE_ReleaseItem(void *item) {
    return OK;
}

int IFACE_Terminate(void) {
    return OK;
}

const char *IFACE_GetErrorMessage(int err) {
    return err == LICENSE_GENERIC ? "licence refused" : err == ALGORITHM_UNINITIALIZED ? "not initialised" : "";
}

const char *IFACE_GetProductString(void) {
    return "";
}

UNINITIALISED(IFACE_AddDetectionsForTracking)
UNINITIALISED(IFACE_AddRectanglesForTracking)
UNINITIALISED(IFACE_CleanEntity)
UNINITIALISED(IFACE_ConvertYUV2BGR_NV21)
UNINITIALISED(IFACE_CreateItem)
UNINITIALISED(IFACE_CreateTemplate)
UNINITIALISED(IFACE_DecodeImage)
UNINITIALISED(IFACE_DeserializeEntity)
UNINITIALISED(IFACE_Detect)
UNINITIALISED(IFACE_EncodeImage)
UNINITIALISED(IFACE_EvaluateConditions)
UNINITIALISED(IFACE_EvaluateConditionsFailFast)
UNINITIALISED(IFACE_GetCropImage)
UNINITIALISED(IFACE_GetDetectionFromTrack)
UNINITIALISED(IFACE_GetFaceAttribute)
UNINITIALISED(IFACE_GetKeypoints)
UNINITIALISED(IFACE_GetLivenessScore)
UNINITIALISED(IFACE_GetLivenessState)
UNINITIALISED(IFACE_GetTemplateInfo)
UNINITIALISED(IFACE_GetTrackBoundingBox)
UNINITIALISED(IFACE_GetTrackId)
UNINITIALISED(IFACE_GetTrackScore)
UNINITIALISED(IFACE_GetTrackState)
UNINITIALISED(IFACE_GetTrackTiming)
UNINITIALISED(IFACE_GetTrackType)
UNINITIALISED(IFACE_GetTrajectory)
UNINITIALISED(IFACE_GetUniqueTracks)
UNINITIALISED(IFACE_LoadImage)
UNINITIALISED(IFACE_MatchTemplates)
UNINITIALISED(IFACE_SerializeEntity)
UNINITIALISED(IFACE_SetDetector)
UNINITIALISED(IFACE_SetLivenessDotPosition)
UNINITIALISED(IFACE_SetTrackingAreaMask)
UNINITIALISED(IFACE_Track)
