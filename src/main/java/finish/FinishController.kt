package finish

/** The finish screen's view model under the name the screen uses. */
typealias FinishController = app.footer.FooterViewModel
