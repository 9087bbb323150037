package app.core.confirmation

/**
 * The source that the app component hands out through StoreProvider; nothing in the tree reads a
 * member of it.
 */
class ConfirmationSource
