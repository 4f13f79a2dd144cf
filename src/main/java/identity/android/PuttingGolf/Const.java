/*
 * Holds process-wide return codes and a score card: a running total plus the list of the scores
 * that built it.
 */
package identity.android.PuttingGolf;

import java.util.ArrayList;

public class Const {
	
	/**
	 * Return codes
	 */

	public static final int IntRetOk = 0;
	public static final int IntRetErr = -1;
	
	/**
	 * addScore keeps totalScore equal to the sum of this list, and eraseScoreCard keeps it at
	 * zero.
	 */
	public static ArrayList<Integer> intArrScoreCard = new ArrayList<Integer>();
	public static int totalScore = 0;
		
	public static void addScore(int score){
		totalScore += score;
		intArrScoreCard.add(score);
	}
	
	public static void eraseScoreCard(){
		intArrScoreCard.removeAll(intArrScoreCard);
		totalScore = 0;
	}
	
	public static ArrayList<Integer> getIntArrScoreCard(){
		// Returns the live static list, so callers who change it affect the shared card.
		return intArrScoreCard;
	}
	
}
