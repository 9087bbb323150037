package repository

/** Holds the update service (an update.UpdateChecker) that the splash view model's check calls. */
class UpdateRepository(@JvmField val service: Any)
