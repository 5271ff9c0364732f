/*
 * Static helpers used across the app: saturating and rounding arithmetic, binary GCD, hash-table
 * capacity sizing and hash smearing, and set equality, hashing, filtering and intersection. It
 * also converts int arrays and formats durations, margins and log lines. The coroutine start and
 * context-switch routines read the default dispatcher from DispatcherRegistry and add it whenever
 * the combined context lacks an interceptor; no other static state is shared. Subclasses supply
 * the abstract hooks, which take futures, listener and waiter nodes and callbacks.
 */
package app.util;

import java.io.IOException;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.logging.Logger;

import androidx.media3.datasource.e_2;
import app.ui.DelegatingLambda;
import async.AsyncCoroutine;
import async.BaseCoroutine;
import async.CoroutineHost;
import async.ContextPart;
import async.DispatcherRegistry;
import async.DispatchingScope;
import async.FailedResult;
import async.HeroPagerHolder;
import async.JobBase;
import async.JobHandle;
import async.JobKeys;
import async.LaunchedCoroutine;
import async.LetterFilter;
import async.ScopeJob;
import async.UndispatchedScope;
import bytes.SegmentedBytes;
import checks.Checks;
import collect.BaseSet;
import collect.FilteredSet;
import collect.FilteredSortedSet;
import collect.IntersectionView;
import collect.TransformingIterator;
import collections.CollectionsKt2;
import com.bumptech.glide.d_2;
import context.CallContext;
import context.EmptyCallContext;
import context.InterceptorKey;
import context.Resumable;
import dispatch.DispatcherHolder;
import dispatch.TaskDispatcher;
import functions.CoroutineFunction;
import functions.NullaryFunction;
import functions.UnaryFunction;
import futures.FutureBase;
import futures.ListenerNode;
import futures.WaiterNode;
import handlers.CallbackHandle;
import primitives.IntArrayList;
import reflection.ArityFunction;
import reflection.ClassRef;
import scheduling.ScheduledTask;
import scheduling.TaskQueue;
import scheduling.TaskScheduler;
import scopes.DispatchSupport;
import scopes.InlineScopeCoroutine;
import scopes.ProfileCoroutineScope;
import sequence.MappedSequence;
import sequence.Sequences;
import suspend.SuspendMarker;
import text.DelimitedSequence;
import text.Texts;
import types.ClassHandle;
import values.VoidValue;

public abstract class BuildersKt {
    /**
     * Returns the first argument when it is non-null, else the second; it throws only when both
     * are null, so callers always get a non-null value or an exception.
     */
    public static Object firstNonNull(Object obj, Object obj2) {
        if (obj != null) {
            return obj;
        }
        if (obj2 != null) {
            return obj2;
        }
        throw new NullPointerException("Both parameters are null");
    }

    /**
     * Treats j as nanoseconds and picks µs, ms or s, rounding half away from zero: positive values
     * add half a unit before dividing, negative ones subtract it. The 999500 and 999500000
     * cut-offs move a value to the next unit exactly when rounding would reach 1000, so 999499
     * gives 999 µs but 999500 gives 1 ms.
     */
    public static final String formatDuration(long j) {
        String str;
        StringBuilder sb;
        long j2;
        if (j > -999500000) {
            if (j > -999500) {
                if (j > 0) {
                    if (j < 999500) {
                        sb = new StringBuilder();
                        j2 = j + 500;
                        sb.append(j2 / 1000);
                        str = " \u00b5s";
                    } else if (j < 999500000) {
                        sb = new StringBuilder();
                        j2 = j + 500000;
                        sb.append(j2 / 1000000);
                        str = " ms";
                    } else {
                        sb = new StringBuilder();
                        j2 = j + 500000000;
                        sb.append(j2 / 1000000000);
                        // The trailing space makes every suffix three characters, like " µs" and "
                        // ms", so the columns line up.
                        str = " s ";
                    }
                    sb.append(str);
                    str = sb.toString();
                } else {
                    // Zero also lands here, not only small negatives: (0 - 500) / 1000 truncates
                    // to 0, giving "0 µs".
                    sb = new StringBuilder();
                    sb.append((j - 500) / 1000);
                    str = " \u00b5s";
                    sb.append(str);
                    str = sb.toString();
                }
            } else {
                sb = new StringBuilder();
                j2 = j - 500000;
                sb.append(j2 / 1000000);
                str = " ms";
                sb.append(str);
                str = sb.toString();
            }
        } else {
            sb = new StringBuilder();
            j2 = j - 500000000;
            sb.append(j2 / 1000000000);
            str = " s ";
            sb.append(str);
            str = sb.toString();
        }
        // Right-aligns to width 6 without cutting longer text; e.g. 1499999 gives (1499999 +
        // 500000) / 1000000 = 1, so "1 ms" is padded to "  1 ms".
        String format = String.format("%6s", Arrays.copyOf(new Object[]{str}, 1));
        Checks.checkResultNotNull("format(format, *args)", format);
        return format;
    }

    // Binary GCD: strips common powers of two and subtracts the smaller odd value.
    public static long gcd(long j, long j2) {
        // Both inputs must be non-negative; a zero input returns the other one, so gcd(0, 0) is 0.
        Checks.checkNonNegative("a", j);
        Checks.checkNonNegative("b", j2);
        if (j == 0) {
            return j2;
        }
        if (j2 == 0) {
            return j;
        }
        // Each value is made odd first; the shared power of two is the smaller trailing-zero
        // count, which the final shift restores.
        int numberOfTrailingZeros = Long.numberOfTrailingZeros(j);
        long j3 = j >> numberOfTrailingZeros;
        int numberOfTrailingZeros2 = Long.numberOfTrailingZeros(j2);
        long j4 = j2 >> numberOfTrailingZeros2;
        while (j3 != j4) {
            // Branch-free step: j6 is the difference when it is negative and 0 otherwise, so j7 is
            // its absolute value, j4 becomes the smaller of the pair and the even difference is
            // made odd again. Example gcd(12, 18): the odd parts are 3 and 9, the difference -6
            // gives j4 = 3 and j3 = 3, the loop ends, and 3 << min(2, 1) = 6.
            long j5 = j3 - j4;
            long j6 = (j5 >> 63) & j5;
            long j7 = j5 - j6 - j6;
            j4 += j6;
            j3 = j7 >> Long.numberOfTrailingZeros(j7);
        }
        return j3 << Math.min(numberOfTrailingZeros, numberOfTrailingZeros2);
    }

    public static final Class wrapperClass(ClassHandle classHandle) {
        Checks.checkParameterNotNull("<this>", classHandle);
        Class type = ((ClassRef) classHandle).javaClass();
        // Primitive class objects, void included, map to their boxed classes by name; any other
        // class comes back unchanged.
        if (!type.isPrimitive()) {
            return type;
        }
        switch (type.getName()) {
            case "boolean":
                return Boolean.class;
            case "byte":
                return Byte.class;
            case "char":
                return Character.class;
            case "double":
                return Double.class;
            case "float":
                return Float.class;
            case "int":
                return Integer.class;
            case "long":
                return Long.class;
            case "short":
                return Short.class;
            case "void":
                return Void.class;
            default:
                return type;
        }
    }

    /**
     * Sums the element hash codes with int wrap-around, counting null as 0; the double complement
     * leaves the sum unchanged. Example: integers 1 and 2 give 3.
     */
    public static int setHashCode(Set set) {
        Iterator it = set.iterator();
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            i = ~(~((next != null ? next.hashCode() : 0) + i));
        }
        return i;
    }

    /**
     * Scans iArr from i2 inclusive to i3 exclusive for value i and returns the first matching
     * index, or -1; an empty or reversed range returns -1 without reading the array.
     */
    public static int indexOf(int[] iArr, int i, int i2, int i3) {
        while (i2 < i3) {
            if (iArr[i2] == i) {
                return i2;
            }
            i2++;
        }
        return -1;
    }

    /**
     * A null argument is rejected with a message naming the missing set; otherwise a new
     * IntersectionView of both sets is returned.
     */
    public static IntersectionView intersection(BaseSet baseSet, Set set) {
        if (baseSet == null) {
            throw new NullPointerException("set1");
        } else if (set != null) {
            return new IntersectionView(baseSet, set);
        } else {
            throw new NullPointerException("set2");
        }
    }

    /**
     * The context comes from d_2.B over the host context and the empty context. The default
     * dispatcher is added unless the result already is that dispatcher or carries an interceptor.
     * The coroutine starts at once in mode 1 with itself as receiver.
     */
    public static AsyncCoroutine newCoroutine(CoroutineHost coroutineHost, CoroutineFunction coroutineFunction) {
        CallContext combined = d_2.B(coroutineHost.hostContext(), EmptyCallContext.INSTANCE, true);
        DispatcherHolder dispatcherHolder = DispatcherRegistry.defaultDispatcher;
        if (combined != dispatcherHolder && combined.get(InterceptorKey.KEY) == null) {
            combined = combined.plus(dispatcherHolder);
        }
        AsyncCoroutine coroutine = new AsyncCoroutine(combined, true);
        coroutine.start(1, coroutine, coroutineFunction);
        return coroutine;
    }

    public abstract void reportFailure(Throwable th);

    /**
     * Turns an expected element count into a capacity for a 0.75 load factor. Negative counts pass
     * through and counts below 3 get one extra slot. Larger counts become count / 0.75 + 1, e.g. 6
     * gives 9, and from 2^30 up the result is Integer.MAX_VALUE.
     */
    public static int growCapacity(int i) {
        if (i < 0) {
            return i;
        }
        if (i < 3) {
            return i + 1;
        }
        if (i < 1073741824) {
            return (int) ((((float) i) / 0.75f) + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    /**
     * A FailedResult is replaced by d_2.x applied to its cause; any other value passes through
     * unchanged.
     */
    public static final Object unwrap(Object obj) {
        return obj instanceof FailedResult ? d_2.x(((FailedResult) obj).cause) : obj;
    }

    /**
     * Clamps to the int range instead of wrapping, e.g. 3000000000L gives Integer.MAX_VALUE.
     */
    public static int saturatedCast(long j) {
        if (j > 2147483647L) {
            return Integer.MAX_VALUE;
        }
        if (j < -2147483648L) {
            return Integer.MIN_VALUE;
        }
        return (int) j;
    }

    /**
     * Multiplies, returning Long.MAX_VALUE or Long.MIN_VALUE on overflow. The leading-zero counts
     * of each value and its complement add up to a bound on the product's width: above 65 the
     * product fits, below 64 it overflows, and the case between is checked by dividing back.
     * Example: 2^40 times 2^30 gives 23 + 0 + 33 + 0 = 56, so Long.MAX_VALUE.
     */
    public static long saturatedMultiply(long j, long j2) {
        int numberOfLeadingZeros = Long.numberOfLeadingZeros(j) + Long.numberOfLeadingZeros(~j);
        int numberOfLeadingZeros2 = Long.numberOfLeadingZeros(j2) + numberOfLeadingZeros;
        int numberOfLeadingZeros3 = Long.numberOfLeadingZeros(~j2) + numberOfLeadingZeros2;
        if (numberOfLeadingZeros3 > 65) {
            return j * j2;
        }
        // Saturation value: Long.MAX_VALUE when the signs agree, and MAX_VALUE + 1, which wraps to
        // Long.MIN_VALUE, when they differ.
        long j3 = ((j ^ j2) >>> 63) + Long.MAX_VALUE;
        // Long.MIN_VALUE times a negative value also overflows, which the bit count alone does not
        // catch.
        if ((numberOfLeadingZeros3 < 64) | ((j2 == Long.MIN_VALUE) & (j < 0))) {
            return j3;
        }
        long j4 = j * j2;
        // Zero times anything is exact; otherwise dividing back by j detects wrap-around in the
        // case the bit count left open.
        return (j == 0 || j4 / j == j2) ? j4 : j3;
    }

    /**
     * Returns the smallest index below segments.length whose directory entry is at least i + 1, by
     * binary search over entries that must ascend. Example: entries 3, 7, 10 and i = 4 search for
     * 5; 7 is too big, then 3 is too small, so low ends at 1 and 1 is returned. An exact match
     * returns its index directly.
     */
    public static final int binarySearchIndex(SegmentedBytes segmentedBytes, int i) {
        Checks.checkParameterNotNull("<this>", segmentedBytes);
        int i2 = i + 1;
        int length = segmentedBytes.segments.length - 1;
        int[] iArr = segmentedBytes.directory;
        Checks.checkParameterNotNull("<this>", iArr);
        int i3 = 0;
        while (true) {
            if (i3 > length) {
                break;
            }
            int i4 = (i3 + length) >>> 1;
            int i5 = iArr[i4];
            if (i5 < i2) {
                i3 = i4 + 1;
            } else if (i5 <= i2) {
                return i4;
            } else {
                length = i4 - 1;
            }
        }
        // not found: turn the encoded insertion point back into an index
        int i6 = (-i3) - 1;
        // low is never negative, so i6 is always negative here and its complement is low itself.
        return i6 < 0 ? ~i6 : i6;
    }

    public abstract ListenerNode createHead(FutureBase future);

    public abstract WaiterNode createTail(FutureBase future);

    public abstract void setCallback(CallbackHandle callback);

    public abstract void linkNodes(WaiterNode waiter, WaiterNode next);

    public abstract void setWaiterThread(WaiterNode waiter, Thread thread);

    public abstract BuildersKt copyWithValue(Object obj);

    public abstract boolean casHead(FutureBase future, ListenerNode expect, ListenerNode update);

    public abstract boolean casValue(FutureBase future, Object obj, Object obj2);

    public abstract boolean casNext(FutureBase future, WaiterNode expect, WaiterNode update);

    public abstract List formatList(String str, List list);

    /**
     * Multiplies by one constant, rotates left by 15 and multiplies by a second constant, keeping
     * the low 32 bits.
     */
    public static int smear(int i) {
        return (int) (461845907 * ((long) Integer.rotateLeft((int) (((long) i) * -862048943), 15)));
    }

    public static int smearedHash(Object obj) {
        // Null hashes as 0 before smearing.
        return smear(obj == null ? 0 : obj.hashCode());
    }

    /**
     * Creates the coroutine without interception, wraps it with its interceptor and resumes it in
     * cancellable mode with the void value. If any step throws, the failure goes through d_2.x to
     * the second coroutine's resumeWith and is then rethrown, so the caller still sees it.
     */
    public static void safeStartCoroutine(CoroutineFunction coroutineFunction, BaseCoroutine baseCoroutine, BaseCoroutine baseCoroutine2) {
        try {
            DispatchSupport.resumeCancellable(Checks.intercepted(Checks.createUnintercepted(baseCoroutine, baseCoroutine2, coroutineFunction)), VoidValue.INSTANCE, null);
        } catch (Throwable th) {
            baseCoroutine2.resumeWith(d_2.x(th));
            throw th;
        }
    }

    /**
     * For an IntArrayList only the range from start to end is copied. Any other collection is
     * converted element by element: a null element throws NullPointerException, a non-Number
     * throws ClassCastException, and other numbers narrow through intValue, e.g. 3.9 becomes 3.
     */
    public static int[] toIntArray(Collection collection) {
        if (collection instanceof IntArrayList) {
            IntArrayList intArrayList = (IntArrayList) collection;
            return Arrays.copyOfRange(intArrayList.array, intArrayList.start, intArrayList.end);
        }
        Object[] array = collection.toArray();
        int length = array.length;
        int[] iArr = new int[length];
        for (int i = 0; i < length; i++) {
            Object obj = array[i];
            Objects.requireNonNull(obj);
            iArr[i] = ((Number) obj).intValue();
        }
        return iArr;
    }

    /**
     * Removes a "|" margin. The text is split on CRLF, LF or CR, and the first and last lines are
     * dropped when blank. In every other line the first "|" after leading whitespace is cut
     * together with that whitespace; lines without it stay as they are. The lines are joined with
     * LF, so a middle line "   |x" becomes "x".
     */
    public static String trimMargin(String str) {
        String str2 = "|";
        Checks.checkParameterNotNull("<this>", str);
        if (!Texts.isBlank(str2)) {
            String[] strArr = {"\r\n", "\n", "\r"};
            int i = 0;
            DelimitedSequence parts = Texts.splitBy(str, strArr, false, 0);
            DelegatingLambda delegatingLambda = new DelegatingLambda(12, str);
            List<String> lineList = Sequences.toList(new MappedSequence(parts, delegatingLambda));
            int length = str.length();
            lineList.size();
            int lastIndex = Checks.lastIndex(lineList);
            ArrayList arrayList = new ArrayList();
            for (String str3 : lineList) {
                int i2 = i + 1;
                // The running index is an int; if it ever wraps negative, throwIndexOverflow
                // throws.
                if (i < 0) {
                    Checks.throwIndexOverflow();
                    throw null;
                } else if ((i == 0 || i == lastIndex) && Texts.isBlank(str3)) {
                    str3 = null;
                } else {
                    int length2 = str3.length();
                    int i4 = 0;
                    // Finds the first character that is neither whitespace nor a space character;
                    // -1 means the line is all blank and is kept unchanged.
                    while (true) {
                        if (i4 >= length2) {
                            i4 = -1;
                            break;
                        }
                        char charAt = str3.charAt(i4);
                        if (!Character.isWhitespace(charAt) && !Character.isSpaceChar(charAt)) {
                            break;
                        } else {
                            i4++;
                        }
                    }
                    if (i4 != -1 && Texts.regionStartsWith(i4, str3, str2, false)) {
                        // The indent and the marker are dropped together.
                        str3 = str3.substring(str2.length() + i4);
                        Checks.checkResultNotNull("substring(...)", str3);
                    }
                }
                if (str3 != null) {
                    arrayList.add(str3);
                }
                i = i2;
            }
            StringBuilder sb = new StringBuilder(length);
            // Joined with LF, with no prefix or postfix, and -1 means no element limit.
            CollectionsKt2.joinTo(arrayList, sb, "\n", "", "", -1, "...", null);
            String sb2 = sb.toString();
            Checks.checkResultNotNull("toString(...)", sb2);
            return sb2;
        }
        throw new IllegalArgumentException("marginPrefix must be non-blank string.".toString());
    }

    /**
     * Runs the body in the caller's context plus contextPart and returns its result or the
     * suspension marker; if the new context's job is no longer active, its cancellation exception
     * is thrown before the body runs. An unchanged context runs the body inline, a changed
     * interceptor dispatches it and races it for the result, and a changed context with the same
     * interceptor runs it undispatched with that context installed on the thread.
     */
    public static final Object runWithContext(ContextPart contextPart, CoroutineFunction coroutineFunction, Resumable resumable) {
        try {
            CallContext context = resumable.getContext();
            Boolean bool = Boolean.FALSE;
            // getClass throws NullPointerException for a null part.
            contextPart.getClass();
            CallContext newContext;
            if (!bool.booleanValue()) {
                newContext = context.plus(contextPart);
            } else {
                newContext = d_2.B(context, contextPart, false);
            }
            JobHandle jobHandle = (JobHandle) newContext.get(JobKeys.JOB);
            if (jobHandle != null && !jobHandle.isActive()) {
                throw ((JobBase) jobHandle).cancellationException();
            }
            SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
            Object result;
            resolved:
            {
                // Same context object: the body runs at once in an InlineScopeCoroutine, with no
                // dispatch.
                if (newContext == context) {
                    InlineScopeCoroutine scopeCoroutine = new InlineScopeCoroutine(resumable, newContext);
                    result = LetterFilter.runUndispatched(scopeCoroutine, scopeCoroutine, coroutineFunction);
                } else {
                    InterceptorKey.KEY.getClass();
                    if (!Checks.areEqual(newContext.get(InterceptorKey.KEY), context.get(InterceptorKey.KEY))) {
                        DispatchingScope dispatchingScope = new DispatchingScope(resumable, newContext);
                        // Once dispatched, the body may finish on another thread before the loop
                        // below reads the decision.
                        safeStartCoroutine(coroutineFunction, dispatchingScope, dispatchingScope);
                        AtomicIntegerFieldUpdater updater;
                        // 0 = undecided, 1 = suspended, 2 = already resumed
                        do {
                            updater = DispatchingScope.decisionUpdater;
                            // Either the body has already resumed (2), so its state is returned
                            // and a stored failure thrown, or a CAS from 0 to 1 records
                            // suspension; a failed CAS means the body changed the state first, so
                            // the loop reads it again.
                            int decision = updater.get(dispatchingScope);
                            if (decision != 0) {
                                if (decision != 2) {
                                    throw new IllegalStateException("Already suspended".toString());
                                }
                                result = LetterFilter.unboxState(dispatchingScope.state());
                                if (result instanceof FailedResult) {
                                    throw ((FailedResult) result).cause;
                                }
                                break resolved;
                            }
                        } while (!updater.compareAndSet(dispatchingScope, 0, 1));
                        result = suspended;
                    } else {
                        UndispatchedScope undispatchedScope = new UndispatchedScope(resumable, newContext);
                        CallContext scopeContext = undispatchedScope.scopeContext;
                        // Thread context elements are installed for the body and restored in
                        // finally, even when the body throws.
                        Object oldState = DispatchSupport.updateThreadContext(scopeContext, null);
                        try {
                            result = LetterFilter.runUndispatched(undispatchedScope, undispatchedScope, coroutineFunction);
                        } finally {
                            DispatchSupport.restoreThreadContext(scopeContext, oldState);
                        }
                    }
                }
            }
            // Suspension is reported to probeSuspended before the marker goes back to the caller.
            if (result == suspended) {
                Checks.probeSuspended(resumable);
            }
            return result;
        } catch (Throwable th) {
            // Failures from every path, cancellation included, leave unchanged.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    public static final ProfileCoroutineScope createCoroutineScope(CallContext callContext) {
        // A fresh ScopeJob is added only when the context has no job, so the scope always carries
        // one.
        return new ProfileCoroutineScope(callContext.get(JobKeys.JOB) == null ? callContext.plus(new ScopeJob(null)) : callContext);
    }

    public static final void log(ScheduledTask task, TaskQueue queue, String str) {
        Logger logger = TaskScheduler.companion.logger();
        String str2 = queue.name;
        // Logged at FINE as the queue name, the message left-aligned in 22 columns, ": " and the
        // task name.
        String format = String.format("%-22s", Arrays.copyOf(new Object[]{str}, 1));
        Checks.checkResultNotNull("format(format, *args)", format);
        logger.fine(str2 + " " + format + ": " + task.name);
    }

    /**
     * A transform, when given, decides the text of every element. Without one, a CharSequence or
     * null is appended directly (null as "null"), a Character as one char, and anything else
     * through String.valueOf.
     */
    public static void appendElement(StringBuilder sb, Object obj, UnaryFunction function1) throws IOException {
        if (function1 != null) {
            sb.append((CharSequence) function1.invoke(obj));
            return;
        }
        if (obj == null || (obj instanceof CharSequence)) {
            sb.append((CharSequence) obj);
        } else if (obj instanceof Character) {
            sb.append(((Character) obj).charValue());
        } else {
            sb.append(String.valueOf(obj));
        }
    }

    /**
     * Calls with no values share the immutable Collections.emptyList(); otherwise the result is an
     * IntArrayList over indices 0 to length of the given array.
     */
    public static List asList(int... iArr) {
        if (iArr.length == 0) {
            return Collections.emptyList();
        }
        return new IntArrayList(0, iArr.length, iArr);
    }

    /**
     * Bit 1 of i replaces the given dispatcher with the empty context, and bit 2 selects start
     * mode 1 instead of 0; other bits are ignored. As in newCoroutine, the default dispatcher is
     * added when no interceptor is present, and the coroutine is started before it is returned.
     */
    public static LaunchedCoroutine launch(CoroutineHost coroutineHost, TaskDispatcher taskDispatcher, CoroutineFunction coroutineFunction, int i) {
        CallContext callContext;
        int i2;
        if ((i & 1) != 0) {
            callContext = EmptyCallContext.INSTANCE;
        } else {
            callContext = taskDispatcher;
        }
        if ((i & 2) != 0) {
            i2 = 1;
        } else {
            i2 = 0;
        }
        CallContext combined = d_2.B(coroutineHost.hostContext(), callContext, true);
        DispatcherHolder dispatcherHolder = DispatcherRegistry.defaultDispatcher;
        if (combined != dispatcherHolder && combined.get(InterceptorKey.KEY) == null) {
            combined = combined.plus(dispatcherHolder);
        }
        LaunchedCoroutine coroutine = i2 == 2 ? new HeroPagerHolder(combined, coroutineFunction) : new LaunchedCoroutine(combined, true);
        coroutine.start(i2, coroutine, coroutineFunction);
        return coroutine;
    }

    /**
     * Null passes. An ArityFunction is judged only by getArity and fails unless it is 2; any other
     * NullaryFunction or UnaryFunction fails. A failure throws ClassCastException named after the
     * function's class.
     */
    public static void checkFunctionArity(CoroutineFunction coroutineFunction) {
        if (coroutineFunction != null) {
            boolean z = false;
            if (coroutineFunction instanceof ArityFunction) {
                if (((ArityFunction) coroutineFunction).getArity() != 2) {
                    z = true;
                }
            } else if ((coroutineFunction instanceof NullaryFunction) || (coroutineFunction instanceof UnaryFunction)) {
                z = true;
            }
            if (z) {
                String concat = coroutineFunction.getClass().getName().concat(" cannot be cast to kotlin.jvm.functions.Function2");
                ClassCastException classCastException = new ClassCastException(concat);
                Checks.sanitizeStackTrace(BuildersKt.class.getName(), classCastException);
                throw classCastException;
            }
        }
    }

    public static void cancelScope(ProfileCoroutineScope profileCoroutineScope) {
        // Cancels the job found in the scope's context with no cause; a scope without a job throws
        // IllegalStateException naming the scope.
        JobHandle jobHandle = (JobHandle) profileCoroutineScope.scopeContext.get(JobKeys.JOB);
        if (jobHandle != null) {
            ((JobBase) jobHandle).cancel(null);
            return;
        }
        throw new IllegalStateException(("Scope cannot be cancelled because it does not have a job: " + profileCoroutineScope).toString());
    }

    public static void checkEntry(Object obj, Object obj2) {
        // The key is checked first, so an entry null on both sides reports the key.
        if (obj == null) {
            throw new NullPointerException("null key in entry: null=" + obj2);
        } else if (obj2 == null) {
            throw new NullPointerException("null value in entry: " + obj + "=null");
        }
    }

    /**
     * The value comes first and the name used in the message second.
     */
    public static void checkNonNegative(int i, String str) {
        if (i < 0) {
            throw new IllegalArgumentException(str + " cannot be negative but was: " + i);
        }
    }

    public static int toIntChecked(long j) {
        // The int cast keeps j only if it round-trips; 2^31 becomes negative, differs, and false
        // goes to d_2.j with the "Out of range" message.
        int i = (int) j;
        boolean z = false;
        if (i == j) {
            z = true;
        }
        d_2.j(z, "Out of range: %s", j);
        return i;
    }

    public static int compareNullsFirst(Comparable comparable, Comparable comparable2) {
        // Null sorts before every non-null value; the same reference, both null included, compares
        // as 0 without calling compareTo.
        if (comparable == comparable2) {
            return 0;
        }
        if (comparable == null) {
            return -1;
        }
        if (comparable2 == null) {
            return 1;
        }
        return comparable.compareTo(comparable2);
    }

    /**
     * Returns the larger of i and the lower bound i2, capped at 2^30 - 1, and throws when i2 is
     * above that cap. Example: (5, 16) gives 16 and (2^30, 0) gives 2^30 - 1.
     */
    public static int clampCapacity(int i, int i2) {
        if (i2 <= 1073741823) {
            return Math.min(Math.max(i, i2), 1073741823);
        }
        throw new IllegalArgumentException(d_2.Q("min (%s) must be less than or equal to max (%s)", Integer.valueOf(i2), Integer.valueOf(1073741823)));
    }

    /**
     * Consumes the iterator. hasNext is read from the backing iterator but each value comes from
     * the transforming iterator's next, so elements are compared after transformation. Null
     * matches by ==, others by obj.equals, stopping at the first hit.
     */
    public static boolean containsElement(TransformingIterator transformingIterator, Object obj) {
        Iterator it = transformingIterator.backingIterator;
        if (obj == null) {
            while (it.hasNext()) {
                if (transformingIterator.next() == null) {
                    return true;
                }
            }
        } else {
            while (it.hasNext()) {
                if (obj.equals(transformingIterator.next())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static final void checkToIndex(int i, int i2) {
        // toIndex may equal the size; only a larger value throws.
        if (i > i2) {
            throw new IndexOutOfBoundsException("toIndex (" + i + ") is greater than size (" + i2 + ").");
        }
    }

    /**
     * Runs the body at once, without dispatch, in a scope coroutine sharing the caller's context;
     * suspension is reported to probeSuspended before the marker is returned.
     */
    public static final Object runSuspending(CoroutineFunction coroutineFunction, Resumable continuation) {
        InlineScopeCoroutine scopeCoroutine = new InlineScopeCoroutine(continuation, continuation.getContext());
        Object result = LetterFilter.runUndispatched(scopeCoroutine, scopeCoroutine, coroutineFunction);
        SuspendMarker suspendMarker = SuspendMarker.COROUTINE_SUSPENDED;
        if (result == suspendMarker) {
            Checks.probeSuspended(continuation);
        }
        return result;
    }

    /**
     * Truncating division gives j3 and the remainder j4, and an exact division returns at once.
     * Otherwise each mode chooses between j3 and j3 + i, one step away from zero. Example
     * HALF_EVEN 7 / 2: j3 = 3, the remainder 1 is exactly half of 2 and 3 is odd, so 4. A zero
     * divisor throws ArithmeticException.
     */
    public static long divideRounding(long j, long j2, RoundingMode roundingMode) {
        // A null mode throws NullPointerException before any division.
        roundingMode.getClass();
        long j3 = j / j2;
        long j4 = j - (j2 * j3);
        if (j4 == 0) {
            return j3;
        }
        // sign of the exact quotient: -1 or 1
        int i = ((int) ((j ^ j2) >> 63)) | 1;
        switch (roundingMode) {
            case UNNECESSARY:
                // The remainder is non-zero by this point, so UNNECESSARY throws.
                if (j4 != 0) {
                    throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                }
                return j3;
            case DOWN:
                return j3;
            case FLOOR:
                // FLOOR and CEILING step only when the exact quotient lies on that side of zero;
                // e.g. FLOOR of -7 / 2 gives -4.
                if (i < 0) {
                    break;
                }
                return j3;
            case UP:
                break;
            case CEILING:
                if (i > 0) {
                    break;
                }
                return j3;
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN: {
                long abs = Math.abs(j4);
                // j5 compares the remainder with the distance to the next multiple: positive means
                // past halfway, zero an exact tie.
                long j5 = abs - (Math.abs(j2) - abs);
                if (j5 == 0 ? roundingMode == RoundingMode.HALF_UP || (roundingMode == RoundingMode.HALF_EVEN && (1 & j3) != 0) : j5 > 0) {
                    break;
                }
                return j3;
            }
            default:
                throw new AssertionError();
        }
        return j3 + i;
    }

    public static boolean setEquals(Set set, Object obj) {
        // Equal when obj is a Set of the same size whose elements this set all contains; a
        // NullPointerException or ClassCastException from containsAll counts as not equal.
        if (set == obj) {
            return true;
        }
        if (obj instanceof Set) {
            try {
                Set set2 = (Set) obj;
                if (set.size() == set2.size()) {
                    if (set.containsAll(set2)) {
                        return true;
                    }
                }
                return false;
            } catch (NullPointerException unused) {
                return false;
            } catch (ClassCastException unused2) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Grows capacity i by half plus one; if that is still below the needed i2, it jumps to the
     * smallest power of two at least i2. Example: (4, 20) gives 7, too small, so 16 << 1 = 32. A
     * result that wraps negative becomes Integer.MAX_VALUE, and a negative i2 throws
     * AssertionError.
     */
    public static int newCapacity(int i, int i2) {
        if (i2 >= 0) {
            int i3 = i + (i >> 1) + 1;
            if (i3 < i2) {
                i3 = Integer.highestOneBit(i2 - 1) << 1;
            }
            if (i3 < 0) {
                return Integer.MAX_VALUE;
            }
            return i3;
        }
        throw new AssertionError("cannot store more than MAX_VALUE elements");
    }

    /**
     * A SortedSet gets a FilteredSortedSet, any other set a FilteredSet. Filtering a set that is
     * already a FilteredSet does not nest wrappers: the old and new predicates join in an
     * AndPredicate, old first, over the original unfiltered set.
     */
    public static FilteredSet filter(Set set, e_2 condition) {
        if (set instanceof SortedSet) {
            SortedSet sortedSet = (SortedSet) set;
            if (!(sortedSet instanceof FilteredSet)) {
                return new FilteredSortedSet((SortedSet) Objects.requireNonNull(sortedSet), condition);
            }
            FilteredSet filteredSet = (FilteredSet) sortedSet;
            Predicate predicate = filteredSet.predicate;
            predicate.getClass();
            return new FilteredSortedSet((SortedSet) filteredSet.unfiltered, new AndPredicate(Arrays.asList(new Predicate[]{predicate, condition})));
        } else if (!(set instanceof FilteredSet)) {
            return new FilteredSet((Set) Objects.requireNonNull(set), condition);
        } else {
            FilteredSet filteredSet2 = (FilteredSet) set;
            Predicate predicate2 = filteredSet2.predicate;
            predicate2.getClass();
            return new FilteredSet((Set) filteredSet2.unfiltered, new AndPredicate(Arrays.asList(new Predicate[]{predicate2, condition})));
        }
    }
}
