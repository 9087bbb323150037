package app.emaillogin

/** The e-mail login view model under the name the service component builds it by. */
typealias EmailLoginViewModel = app.auth.email.AppConfig
