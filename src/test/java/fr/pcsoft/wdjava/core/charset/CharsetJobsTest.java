/*
 * Checks helpers in the charset package: double and float deques, an ordered multimap, a
 * folded-line reader, and an indenting writer. It also covers a Base64 encoder compared against
 * java.util.Base64, random numbers, UUIDs and strings, date filters, and object sizes. The tests
 * are independent of each other. The exception is RandomUtil, whose seed is set through static
 * calls and affects later draws.
 */
package fr.pcsoft.wdjava.core.charset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.core.erreur.WDException;

@RunWith(RobolectricTestRunner.class)
public class CharsetJobsTest
{
	@Test
	public void doubleDequeWorksAtBothEnds()
	{
		// Adds 3,-1,8,5,2, then removes the first and the last, leaving -1,8,5 for the checks that
		// follow.
		DoubleDeque d = new DoubleDeque(2);
		for (double v : new double[]{3, -1, 8, 5, 2})
			d.add(v);
		assertEquals(3, d.removeFirst(), 0);
		assertEquals(2, d.removeLast(), 0);
		assertEquals(-1, d.first(), 0);
		assertEquals(5, d.last(), 0);
		assertEquals(-1, d.min(), 0);
		assertEquals(8, d.max(), 0);
		// get counts from the front, so index 1 gives 8.
		assertEquals(8, d.get(1), 0);
		assertArrayEquals(new double[]{-1, 8, 5}, d.toArray(), 0);
		// Index 3 equals the size, so it is out of range, just like -1.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> d.get(3));
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> d.get(-1));
		d.removeFirst();
		d.removeFirst();
		d.removeLast();
		assertEquals(0, d.size());
		// Removing from an empty deque throws rather than returning a value.
		assertThrows(ArrayIndexOutOfBoundsException.class, d::removeLast);
		// the only element removed leaves no value behind
		d.add(7);
		d.removeFirst();
		// set takes the value first, then the index: setting index 1 of an empty deque grows it to
		// size 2 with 0 in the gap, not the 7 removed before.
		d.set(5, 1);
		assertArrayEquals(new double[]{0, 5}, d.toArray(), 0);
		// nor do the elements moved down when the deque makes room in place
		DoubleDeque place = new DoubleDeque(8);
		// Adds 1..8 and removes six, leaving 7,8. Adding 9 moves the remaining elements down.
		// set(100, 7) then grows the deque to 8, and slots 3..6 must read 0.
		for (int i = 1; i <= 8; i++)
			place.add(i);
		for (int i = 0; i < 6; i++)
			place.removeFirst();
		place.add(9);
		place.set(100, 7);
		assertArrayEquals(new double[]{7, 8, 9, 0, 0, 0, 0, 100}, place.toArray(), 0);
	}

	@Test
	public void floatDequeWorksAtBothEnds()
	{
		FloatDeque d = new FloatDeque(1);
		for (float v : new float[]{4, 9, -2})
			d.add(v);
		// From 4,9,-2, removing 4 leaves min -2 and max 9, and removing -2 leaves only 9.
		assertEquals(4, d.removeFirst(), 0);
		assertEquals(-2, d.min(), 0);
		assertEquals(9, d.max(), 0);
		assertEquals(-2, d.removeLast(), 0);
		assertEquals(9, d.get(0), 0);
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> d.get(2));
		// Index 2 of a deque of size 1 extends it to 3, so the last element is 7; the gap at index
		// 1 is not checked here.
		d.set(7, 2);
		assertEquals(3, d.size());
		assertEquals(7, d.last(), 0);
		FloatDeque seul = new FloatDeque(1);
		seul.add(7);
		// Same check as for the double deque, but the deque is emptied through removeLast.
		seul.removeLast();
		seul.set(5, 1);
		assertArrayEquals(new float[]{0, 5}, seul.toArray(), 0);
	}

	@Test
	public void multiMapKeepsValuesByKeyInOrder()
	{
		MultiMap<String, Integer> m = new MultiMap<>();
		m.put("b", 1);
		m.put("a", 2);
		m.put("b", 3);
		assertEquals(Arrays.asList(1, 3), m.get("b"));
		// getAllValues groups values by key in the order the keys were first added: b's 1,3 then
		// a's 2. size counts values, not keys, so it is 3.
		assertEquals(Arrays.asList(1, 3, 2), m.getAllValues());
		assertEquals(3, m.size());
		assertTrue(m.removeValue("a", 2));
		// Removing a key's only value removes the key too.
		assertFalse(m.containsKey("a"));
		// replace returns the old list and leaves only the new value.
		assertEquals(Arrays.asList(1, 3), m.replace("b", 9));
		assertEquals(Integer.valueOf(9), m.getFirst("b"));
		// A missing key gives null, not an empty list.
		assertNull(m.get("z"));
	}

	@Test
	public void foldedLinesAreJoined() throws IOException
	{
		// A line starting with a space or tab continues the previous one, with that character
		// dropped: ab, cd and eF join into abcdeF. The blank line is skipped.
		FoldedLineReader r = new FoldedLineReader(new StringReader("BEGIN\r\nNOTE:ab\r\n cd\r\n\teF\r\n\r\nEND"));
		assertEquals("BEGIN", r.readNonBlankLine());
		assertEquals("NOTE:abcdeF", r.readNonBlankLine());
		assertEquals("END", r.readNonBlankLine());
		assertNull(r.readNonBlankLine());
		assertEquals(4, r.getLineNumber());
	}

	@Test
	public void indentingWriterIndentsWhatPassesTheLineWidth() throws IOException
	{
		// the line break written before the indent is a hidden string (IndentingWriter:12): not checked
		StringWriter out = new StringWriter();
		// Width 10: a line of exactly 10 characters is left unchanged, but KLM would carry the
		// second line past 10, so a break and an indent come before it.
		IndentingWriter w = new IndentingWriter(out, 10);
		w.write("0123456789\nabcdefghij");
		assertEquals("0123456789\nabcdefghij", out.toString());
		w.write("KLM");
		assertTrue(out.toString().startsWith("0123456789\nabcdefghij"));
		assertTrue(out.toString().endsWith(" KLM"));
		// the whitespace where a line is broken is not written
		StringWriter coupe = new StringWriter();
		// The space after the ten digits would pass the width, so it is where the line breaks.
		new IndentingWriter(coupe, 10).write("0123456789 \nabc");
		assertTrue(coupe.toString().startsWith("0123456789") && coupe.toString().endsWith(" abc"));
		assertFalse(coupe.toString().contains(" \n"));
	}

	@Test
	public void base64EncodesAsTheStandard() throws IOException
	{
		// i*37 wraps into bytes of varied values. Lengths 0 to 3 cover empty input and each
		// remainder mod 3, and 700 covers a long input.
		byte[] grand = new byte[700];
		for (int i = 0; i < grand.length; i++)
			grand[i] = (byte) (i * 37);
		for (int n : new int[]{0, 1, 2, 3, 700})
		{
			byte[] b = Arrays.copyOf(grand, n);
			assertEquals(Base64.getEncoder().encodeToString(b), new String(Base64Encoder.encode(b), "US-ASCII"));
		}
	}

	@Test
	public void randomNumbersStayInBoundsAndRepeatWithASeed()
	{
		for (int i = 0; i < 200; i++)
		{
			// Only the range is asserted, with both ends allowed.
			int n = RandomUtil.nextInt(-3, 4);
			assertTrue(n >= -3 && n <= 4);
		}
		RandomUtil.seed(42);
		double a = RandomUtil.nextDouble();
		RandomUtil.seed(42);
		assertEquals(a, RandomUtil.nextDouble(), 0);
		// A minimum above the maximum throws a WDException.
		assertThrows(WDException.class, () -> RandomUtil.nextInt(5, 1));
	}

	@Test
	public void uuidHasItsTwoForms()
	{
		// Lowercase hex with 4 as the first digit of the third group, the layout of a version-4
		// UUID.
		String hex = "[0-9a-f]{8}-[0-9a-f]{4}-4[0-9a-f]{3}-[0-9a-f]{4}-[0-9a-f]{12}";
		assertTrue(RandomUtil.randomUuid(RandomUtil.FORMAT_PLAIN).matches(hex));
		assertTrue(RandomUtil.randomUuid(RandomUtil.FORMAT_BRACED).matches("\\{" + hex + "\\}"));
	}

	@Test
	public void randomStringHasTheLengthAndCharactersAsked()
	{
		String s = RandomStringGenerator.generate(50, "ab7");
		assertEquals(50, s.length());
		assertTrue(s.matches("[ab7]+"));
		// A one-character alphabet makes the output fixed, and length 0 gives an empty string.
		assertEquals("xxx", RandomStringGenerator.generate(3, "x"));
		assertEquals("", RandomStringGenerator.generate(0, "ab"));
	}

	@Test
	public void dateFiltersMatchTheirDates()
	{
		DateRecord quatorze = new DateRecord(2024, 7, 14);
		assertTrue(new ExactDateFilter("20240714").matches(quatorze));
		assertFalse(new ExactDateFilter("20230714").matches(quatorze));
		// PairCondition takes month and day as MMDD, with no year.
		assertTrue(new PairCondition("0714").matches(quatorze));
		assertFalse(new PairCondition("0715").matches(quatorze));
		// second Sunday of May
		assertTrue(new TripleCondition("05-2-7").matches(new DateRecord(2024, 5, 12)));
		assertFalse(new TripleCondition("05-2-7").matches(new DateRecord(2024, 5, 5)));
		// Easter Monday (index 1) and 14 July (index 6)
		assertTrue(new HolidayFilter("", 1).matches(new DateRecord(2024, 4, 1)));
		assertTrue(new HolidayFilter("", 1).matches(new DateRecord(2025, 4, 21)));
		assertFalse(new HolidayFilter("", 1).matches(new DateRecord(2025, 4, 1)));
		assertTrue(new HolidayFilter("", 6).matches(quatorze));
	}

	@Test
	public void objectSizes()
	{
		assertEquals(4, ObjectSizes.elementSize(8));
		assertEquals(1, ObjectSizes.elementSize(17));
		assertEquals(8, ObjectSizes.elementSize(5));
		assertEquals(10, ObjectSizes.elementSize(25));
		assertEquals(0, ObjectSizes.elementSize(2));
		assertEquals(44, ObjectSizes.stringSize("abc"));
		assertEquals(0, ObjectSizes.stringSize(null));
		assertEquals(17, ObjectSizes.bytesSize(new byte[3]));
	}
}
