/*
 * One question: its key, two choices, their vote counts, an idQ and a priority. The counts can be
 * raised locally and turned into shares of the total.
 */
package com.es.wouldyourather.sprites;

public class preguntas {

	private String key, op1, op2;
	private int op1_votes, op2_votes, idQ, priority;

	// a vote count the backend does not hold counts as 0
	public preguntas(String key, String op1, String op2, Number op1_votes, Number op2_votes, int idQ, int priority){
		this.key = key;
		this.op1 = op1;
		this.op2 = op2;
		this.op1_votes = op1_votes == null ? 0 : op1_votes.intValue();
		this.op2_votes = op2_votes == null ? 0 : op2_votes.intValue();
		this.idQ = idQ;
		this.priority = priority;
	}

	public String getKey(){ return key; }
	public String getOp1(){ return op1; }
	public String getOp2(){ return op2; }
	public int getOp1_votes(){ return op1_votes; }
	public int getOp2_votes(){ return op2_votes; }
	public int getIdQ(){ return idQ; }
	public int getPriority(){ return priority; }

	public void incrementOp1_votes(){ op1_votes++; }
	public void incrementOp2_votes(){ op2_votes++; }

	public float getPercentage1(){
		// A percentage of all votes for this choice: with 1 and 3 votes the two methods give 25
		// and 75, which always sum to 100.
		return op1_votes * 100f / (op1_votes + op2_votes);
	}

	public float getPercentage2(){
		return op2_votes * 100f / (op1_votes + op2_votes);
	}
}
