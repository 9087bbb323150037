/*
 * Adapts a two-argument function to RxJava's variadic FuncN: call accepts exactly two arguments
 * and passes them, in order, to the stored delegate cast to BinaryFunction.
 */
package app.util2

import app.auth2.AuthRepository
import app.net.ApiService
import app.session3.EnrollmentState
import app.strings.NativeCore

class DelegatingVarargsCall : rx.functions.FuncN<Any?> {
    @JvmField
    val delegate: Any

    // Only the service is kept; the other two arguments are not used.
    constructor(
        authRepository: AuthRepository?,
        enrollmentState: EnrollmentState?,
        apiService: ApiService,
    ) {
        delegate = apiService
    }

    constructor(delegate: BinaryFunction) {
        this.delegate = delegate
    }

    override fun call(vararg args: Any?): Any? {
        // Any other argument count fails here with IllegalArgumentException, before the delegate
        // is touched.
        require(args.size == 2) { NativeCore.d(1213634371) }
        return (delegate as BinaryFunction).invoke(args[0], args[1])
    }
}
