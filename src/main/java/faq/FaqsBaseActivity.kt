package faq

import app.ui2.BaseActivity

/** The base of the FAQ screen: the app's screen base, with the toolbar setup it shares. */
abstract class FaqsBaseActivity : BaseActivity()
