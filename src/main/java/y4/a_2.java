package y4;

import X3.m_2;
import X3.n_2;
import X3.s_2;

import a4.d_2;

import i4.l;
import i4.p_2;

import x4.k_2;

public abstract class a_2 {
    /**
     * Resumes the completion with a failure result wrapping the throwable, then rethrows that same
     * throwable so the caller still sees it.
     */
    private static final void a(d_2 completion, Throwable e) {
        try {
            m_2.a_2 companion = m_2.l_2;
            completion.i(m_2.a(n_2.a(e)));
            throw e;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Starts the coroutine by resuming its intercepted continuation with a unit result; any
     * throwable raised while starting is reported to the completion and then rethrown.
     */
    public static final void b(d_2 continuation, d_2 completion) {
        try {
            d_2 intercepted = b4.b_2.b(continuation);
            m_2.a_2 companion = m_2.l_2;
            k_2.c(intercepted, m_2.a(s_2.a), null, 2, null);
        } catch (Throwable e) {
            a(completion, e);
        }
    }

    /**
     * Builds the coroutine from the block and receiver, intercepts it and resumes it with a unit
     * result, passing the cancellation handler through.
     */
    public static final void c(p_2 block, Object receiver, d_2 completion, l onCancellation) {
        try {
            d_2 intercepted = b4.b_2.b(b4.b_2.a(block, receiver, completion));
            m_2.a_2 companion = m_2.l_2;
            k_2.b(intercepted, m_2.a(s_2.a), onCancellation);
        } catch (Throwable e) {
            a(completion, e);
        }
    }

    /**
     * Bit 4 of the mask means the cancellation handler was not given, so null is passed in its
     * place; the marker argument is ignored.
     */
    public static void d(p_2 block, Object receiver, d_2 completion, l onCancellation, int mask, Object marker) {
        c(block, receiver, completion, (mask & 4) != 0 ? null : onCancellation);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
