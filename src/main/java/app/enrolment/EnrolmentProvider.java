package app.enrolment;

/**
 * Fragment injector of the visa form screen, implemented by FragmentComponent. The screen has nothing to inject, so it has no members.
 */
public interface EnrolmentProvider {
}
