/*
 * Checks the relative wording DateDiffFormatter gives for a date compared with today. Each date is
 * passed as a yyyyMMdd string. Expected values are computed from LocalDate.now(), so the tests
 * hold on any day they run.
 */
package fr.pcsoft.wdjava.ui.input;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.core.application.WDProjet;

/**
 * A date read relative to today, in the device's words (English under the tests).
 */
@RunWith(RobolectricTestRunner.class)
public class DateDiffFormatterTest
{
	/**
	 * A new formatter for each test instance.
	 */
	private final DateDiffFormatter relative = new DateDiffFormatter();

	@Before
	public void projet()
	{
		// A project instance must exist before the formatter is used.
		new WDProjet() {};
	}

	private String dans(LocalDate date)
	{
		// BASIC_ISO_DATE gives yyyyMMdd with no separators, the form that format reads.
		return relative.format(date.format(DateTimeFormatter.BASIC_ISO_DATE));
	}

	@Test
	public void lesJoursProchesSeDisentParLeurNom()
	{
		LocalDate aujourdhui = LocalDate.now();
		assertEquals("today", dans(aujourdhui));
		assertEquals("yesterday", dans(aujourdhui.minusDays(1)));
		assertEquals("tomorrow", dans(aujourdhui.plusDays(1)));
	}

	@Test
	public void lesAnneesCompteesSansLesMoisEnPlus()
	{
		// Two years and three months away reads as "2 years": the extra months are dropped in both
		// directions.
		assertEquals("2 years ago", dans(LocalDate.now().minusYears(2).minusMonths(3)));
		assertEquals("in 2 years", dans(LocalDate.now().plusYears(2).plusMonths(3)));
	}

	@Test
	public void lesMoisEtLAnneeVoisineSuiventLeCalendrier()
	{
		LocalDate aujourdhui = LocalDate.now();
		// The first day of the month two months back. In January or February it falls in the
		// previous year, and the expected wording becomes "last year".
		LocalDate mois = aujourdhui.withDayOfMonth(1).minusMonths(2);
		assertEquals(mois.getYear() == aujourdhui.getYear() ? "2 months ago" : "last year", dans(mois));
		// a date of next year less than a year away
		LocalDate debut = aujourdhui.plusYears(1).withDayOfYear(1), moisAvant = aujourdhui.plusYears(1).minusMonths(1).withDayOfMonth(1);
		// Takes the later of January 1 next year and the first of the month one month before this
		// date next year. In January the second date is still this year, so the first one is used.
		// Either way, the date is in next year and under a year away.
		assertEquals("next year", dans(debut.isAfter(moisAvant) ? debut : moisAvant));
	}
}
