package app.viewmodel

/**
 * What a view model is built around: the API client holder of the screens that upload (the
 * attachments form), nothing for the others.
 */
class ViewModelHolder(@JvmField val apiClientHolder: Any? = null)
