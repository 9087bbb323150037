package app.helper

/** Handed with the passport scan screen to the reader's null checks (LorveRixActivity); it holds nothing. */
class ActivityHelper
