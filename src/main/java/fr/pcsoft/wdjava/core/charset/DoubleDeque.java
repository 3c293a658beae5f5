/*
 * Growable array of primitive doubles whose live elements sit in the window data[head..tail], with
 * appends at the tail, removal from either end and indexed access relative to head. The window is
 * empty whenever tail is head - 1, and emptying it through removeFirst or removeLast resets it to
 * head 0, tail -1. When the array is full, grow either enlarges the array or slides the window
 * back to slot 0 and clears the vacated slots; both paths leave head at 0. copy yields an instance
 * with its own array.
 */
package fr.pcsoft.wdjava.core.charset;

import fr.pcsoft.wdjava.core.debug.DebugChecks;

import java.util.Arrays;

public class DoubleDeque implements Cloneable {
    double[] data;
    int head = 0;
    /**
     * tail starts one below head so size() is 0; elements occupy data[head] through data[tail]
     * inclusive.
     */
    int tail = -1;

    /**
     * Label handed to the debug log when cloning fails, computed once from a literal passed
     * through prepare and decode.
     */
    private static final String tag;
    static {
        String cad = "";
        tag = decode(prepare(cad));
    }

    public DoubleDeque(int initlen) {
        // At least four slots, so growth from a tiny array still adds room: four elements give
        // grow(0) a target of 4 + 2 = 6.
        data = new double[Math.max(4, initlen)];
    }

    private final void grow(int newlen) {
        // Zero asks grow to choose a size of one and a half times the element count. If that is
        // not above data.length, only compaction happens: length 8, head 4 and four elements give
        // 6, so the window moves to slots 0..3.
        if (newlen == 0) {
            int len = size();
            newlen = len + (len / 2);
        }
        if (newlen > data.length) {
            double[] newdata = new double[newlen];
            System.arraycopy(data, head, newdata, 0, size());
            data = newdata;
        }
        else {
            // Only rearrange collection, the slots left behind are cleared :
            System.arraycopy(data, head, data, 0, size());
            // Clears from the new end of the window up to the old tail + 1; tail is not yet
            // rebased here.
            Arrays.fill(data, size(), tail + 1, 0);
        }
        // Rebasing comes last because size() above relies on the old head and tail.
        tail -= head;
        head = 0;
    }

    /**
     * XORs each character with one of five key values picked by its position modulo 5, then
     * interns the result.
     */
    private static String decode(char[] cbuf) {
        int size = cbuf.length;
        for (int i = 0; size > i; i++) {
            int key = ((int) cbuf[i]) & 0xFFFF;
            key = key ^ ((0 == (i % 5)) ? (0x52) : ((1 == (i % 5)) ? (0x72) : ((2 == (i % 5)) ? (0x3A) : ((3 == (i % 5)) ? 0x3C : 0x73))));
            cbuf[i] = (char) key;
        }
        return new String(cbuf).intern();
    }

    private static char[] prepare(String cad) {
        char[] cbuf = cad.toCharArray();
        // Only a one-character literal gets this extra XOR; other lengths pass through unchanged.
        if (1 == cbuf.length) {
            cbuf[0] = (char) (cbuf[0] ^ 115 & 0xFFFF);
        }
        return cbuf;
    }

    public int size() {
        return tail - head + 1;
    }

    public void add(double d) {
        try {
            // Full means tail is at the last slot, even if removeFirst has left free space at the
            // front; grow(0) reclaims that space or enlarges.
            if (tail == data.length - 1) {
                grow(0);
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {
            throw e;
        }
        data[++tail] = d;
    }

    /**
     * Writes relative to head. Writing past the current tail extends the window to that index, and
     * skipped slots keep whatever they already hold. A negative index throws.
     */
    public final void set(double d, int index) {
        if (index < 0) {
            try {
                throw new ArrayIndexOutOfBoundsException();
            }
            catch (ArrayIndexOutOfBoundsException e) {
                throw e;
            }
        }
        else {
            try {
                if (head + index >= data.length) {
                    // grow leaves head at 0, so data[index] is the logical slot. The new length is
                    // at least index + 1: length 8 and index 20 give max(21, 12) = 21.
                    grow(Math.max(index + 1, data.length + (data.length / 2)));
                    data[index] = d;
                    tail = index;
                    return;
                }
            }
            catch (ArrayIndexOutOfBoundsException e) {
                throw e;
            }
            int i = head + index;
            try {
                data[i] = d;
                // tail only moves up; a write inside the window leaves size unchanged.
                if (i > this.tail) {
                    this.tail = i;
                    return;
                }
            }
            catch (ArrayIndexOutOfBoundsException e) {
                throw e;
            }
        }
    }

    public double get(int index) {
        // Checked against the logical size rather than data.length, so slots past tail are never
        // read.
        if ((0 > index) || (index >= size())) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return data[head + index];
    }

    /**
     * clone() carries over head and tail, and the array is cloned separately so the two instances
     * don't share storage. If cloning fails, the failure is logged and this same instance is
     * returned.
     */
    public DoubleDeque copy() {
        DoubleDeque toBeReturned = null;
        try {
            toBeReturned = (DoubleDeque) clone();
            toBeReturned.data = data.clone();
        }
        catch (CloneNotSupportedException e) {
            DebugChecks.logException(tag, e);
            toBeReturned = this;
        }
        return toBeReturned;
    }

    public final double min() {
        try {
            // An empty deque yields 0 instead of throwing.
            if (size() == 0) {
                return 0;
            }
            double minVal = Double.MAX_VALUE;
            for (int i = head; i <= tail; i++) {
                double toBeCompared = data[i];
                if (toBeCompared < minVal) {
                    minVal = toBeCompared;
                }
            }
            return minVal;
        }
        catch (ArrayIndexOutOfBoundsException e) {
            throw e;
        }
    }

    public final double max() {
        try {
            if (size() == 0) {
                return 0;
            }
            // -Double.MAX_VALUE is the most negative finite double, the starting point for the
            // scan; an empty deque yields 0.
            double maxVal = -Double.MAX_VALUE;
            for (int i = head; i <= tail; i++) {
                double toBeCompared = data[i];
                if (toBeCompared > maxVal) {
                    maxVal = toBeCompared;
                }
            }
            return maxVal;
        }
        catch (ArrayIndexOutOfBoundsException e) {
            throw e;
        }
    }

    public final double[] toArray() {
        // Copies only the live window into a new array of exactly size() elements.
        double[] array = new double[size()];
        System.arraycopy(data, head, array, 0, array.length);
        return array;
    }

    public double last() {
        // An empty window (head > tail) throws rather than returning a default.
        if (head <= tail) {
            return data[tail];
        }
        throw new ArrayIndexOutOfBoundsException();

    }

    public double first() {
        if (head <= tail) {
            return data[head];
        }
        throw new ArrayIndexOutOfBoundsException();

    }

    public double removeFirst() {
        try {
            // With two or more elements, zero the slot and advance head; the front space is
            // reclaimed later by grow.
            if (head < tail) {
                double removedElement = data[head];
                data[head] = 0;
                head++;
                return removedElement;
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {
            throw e;
        }
        // Removing the last remaining element resets both indices, so the next add starts at slot
        // 0.
        if (head == tail) {
            double removedElement = data[head];
            data[head] = 0;
            head = 0;
            tail = -1;
            return removedElement;
        }
        throw new ArrayIndexOutOfBoundsException();
    }

    public double removeLast() {
        try {
            // Same two cases as removeFirst, taken from the tail end.
            if (head < tail) {
                double removedElement = data[tail];
                data[tail] = 0;
                tail--;
                return removedElement;
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {
            throw e;
        }
        if (head == tail) {
            double removedElement = data[tail];
            data[tail] = 0;
            head = 0;
            tail = -1;
            return removedElement;
        }
        throw new ArrayIndexOutOfBoundsException();
    }
}
