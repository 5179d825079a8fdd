package y4;

import X3.m_2;
import X3.n_2;

import a4.d_2;
import a4.g_2;

import c4.h_2;

import i4.p_2;

import j4.y_2;

import s4.y0_2;
import s4.z_2;

import x4.B_2;
import x4.J_2;

public abstract class b_2 {
    /**
     * Runs the block at once in the caller's thread, with the completion's context installed only
     * for the length of the call.
     */
    public static final void a(p_2 block, Object receiver, d_2 completion) {
        d_2 probeCompletion = h_2.a(completion);
        Object result;
        try {
            g_2 context = completion.c();
            Object oldValue = J_2.c(context, null);
            try {
                result = ((p_2) y_2.a(block, 2)).k(receiver, probeCompletion);
            } finally {
                // Restores the previous context value even when the block throws, so the thread is
                // not left holding this coroutine's context.
                J_2.a(context, oldValue);
            }
        } catch (Throwable e) {
            m_2.a_2 companion = m_2.l_2;
            probeCompletion.i(m_2.a(n_2.a(e)));
            return;
        }
        // A suspended block resumes the completion later by itself; only a direct return is
        // delivered here.
        if (result != b4.b_2.c()) {
            probeCompletion.i(m_2.a(result));
        }
    }

    /**
     * Runs the block in the scope and lets the scope turn the result into its final state, so a
     * failure stored in the scope is rethrown to the caller.
     */
    public static final Object b(B_2 scope, Object receiver, p_2 block) {
        try {
            Object result;
            try {
                result = ((p_2) y_2.a(block, 2)).k(receiver, scope);
            } catch (Throwable e) {
                // A throwing block is wrapped as a failure value rather than thrown, so the scope
                // still records it before anything is rethrown.
                result = new z_2(e, false, 2, null);
            }
            Object returned;
            if (result == b4.b_2.c()) {
                returned = b4.b_2.c();
            } else {
                Object state = scope.m0(result);
                // This state means the scope still has pending children, so the caller is told to
                // suspend.
                if (state == y0_2.b) {
                    returned = b4.b_2.c();
                } else {
                    if (state instanceof z_2) {
                        throw ((z_2) state).a;
                    }
                    returned = y0_2.h(state);
                }
            }
            return returned;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
