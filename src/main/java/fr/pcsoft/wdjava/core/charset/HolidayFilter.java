/*
 * Matches a date only when its month and day equal the holiday table entry at the stored index,
 * using the table loaded for that date's year.
 */
package fr.pcsoft.wdjava.core.charset;

final class HolidayFilter extends Condition {
	final int holidayIndex;
	
	HolidayFilter(String name,int index) {
		super(name);
		holidayIndex=index;
	}

	@Override
	public boolean matches(DateRecord date) {
		boolean holiday=true;
		Holidays.loadHolidays(date.getYear());
		// When no table is available, every date fails to match.
		if(Holidays.getHolidays()!=null){
			// Compare le mois et le jour du jour f&eacute;ri&eacute;
			if(date.getMonth()!=Holidays.getHolidays()[holidayIndex][0] || 
				date.getDay()!=Holidays.getHolidays()[holidayIndex][1]) holiday=false;
		}else holiday=false;
		return holiday;
	}
}
