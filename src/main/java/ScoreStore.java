/*
 * Keeps a five-entry high-score table and six unlock flags in memory and saves them, along with a
 * one-byte sound setting, in separate record stores that each hold their data in record 1. Scores
 * are stored as text of the form " name~score;" repeated, and are read back by scanning for the
 * two delimiters. Adding a score needs two calls in order: findInsertSlot shifts the lower entries
 * down and records the slot, then insertScore fills that slot and saves. The sound methods are
 * static and reach the canvas through the shared static game field.
 */
import javax.microedition.rms.RecordStore;

public class ScoreStore
{
	static GameCanvas game;
	String names[] = {"KAU   ","SHI","IK*   ","BHA   ","TT*   "};
	long scores[] = {2500,2000,1500,1000,500};
	int[] unlockFlags = { 1, 0, 0, 0, 0, 0 };
	
	public int insertIndex=0;
	
	public ScoreStore(GameCanvas canvas)
	{
		game = canvas;
	}

	public void resetToDefaults()
	{
		names[0] ="KAU   "; names[1] ="SHI"; names[2] = "IK*   ";
		names[3] ="BHA   "; names[4] = "TT*   ";
		scores[0] = 2500; scores[1] = 2000; scores[2] = 1500; scores[3] = 1000;
		scores[4] = 500;
	}
	
	public void eraseScores()
	{
		try
		{
			resetToDefaults();
			RecordStore.deleteRecordStore("HiScore");
		}
		catch(Exception e)
		{}	
	}
	
	/**
	 * Scans from the top, and the first entry strictly lower than a nonzero current score takes
	 * it. For example, a score of 1800 against 2500, 2000, 1500 stops at index 2, moves entries 2
	 * and 3 down to 3 and 4, drops the old last entry and returns 1. A tie does not displace an
	 * entry.
	 */
	public byte findInsertSlot()
	{
		for(byte i = 0; i < 5; i++)
		{
			if(scores[i] < game.score && game.score != 0)
			{
				for(byte j = 4; j > i; j--)
				{
					scores[j] = scores[j - 1];
					names[j] = names[j - 1];
				}
				insertIndex = i;
				return 1;
			}
		}
		return 0;
	}
	
	public void insertScore(String playerName)
	{
		names[insertIndex] = playerName;
		scores[insertIndex] = game.score;
		saveScores();
	}
	
	public void loadScores()
	{
		try
		{
                       
			RecordStore store = RecordStore.openRecordStore("HiScore", true);
			if(store.getNumRecords() > 0)
			{
				byte[] data = store.getRecord(1);
				store.closeRecordStore();
				String temp = new String(data);
				short startIndex=0;
				byte count=0;
				// Each '~' ends a name and each ';' ends a score, and every slice starts one past
				// the previous delimiter. Because startIndex begins at 0, the first name slice
				// starts at 1 and skips the leading space that saveScores writes.
				for (byte i = 0; i < temp.length(); i++) 	//find delimiter
				{
					if (temp.charAt(i) == ';') 
					{
						scores[count] = Integer.parseInt(temp.substring(startIndex+1, i));
						count++;startIndex = i;
					} 
					else if (temp.charAt(i) == '~') 
					{	
						names[count] = temp.substring(startIndex+1,i);
						startIndex = i;
					}
				}
			} // if
			else
			{
				store.closeRecordStore();
			}
		}// try
		catch(Exception e)  { }
	}
	
	public void saveScores()
	{
		String s;
		s = " " + names[0] +"~"+scores[0] + ";"
				+ names[1] +"~"+scores[1] + ";"
				+ names[2] +"~"+scores[2] + ";"
				+ names[3] +"~"+scores[3] + ";"
				+ names[4] +"~"+scores[4] + ";";
		 System.out.println(s);
		try
		{
			RecordStore store = RecordStore.openRecordStore("HiScore", true);
			byte[] data = s.getBytes();
			if(store.getNumRecords() == 0)
			    store.addRecord(data, 0, data.length);
		    else
			    store.setRecord(1, data, 0, data.length);
			store.closeRecordStore();
		}
		catch(Exception e) {}
	}
	
	public void saveLocks()
	{
		String s;
		s = " " + unlockFlags[0] + ";" + unlockFlags[1] + ";" + unlockFlags[2] + ";"
				+ unlockFlags[3] + ";" + unlockFlags[4] + ";" + unlockFlags[5] + ";";
		 System.out.println(s);
		try
		{
			RecordStore store = RecordStore.openRecordStore("Locks1", true);
			byte[] data = s.getBytes();
			if(store.getNumRecords() == 0)
			    store.addRecord(data, 0, data.length);
		    else
			    store.setRecord(1, data, 0, data.length);
			store.closeRecordStore();
		}
		catch(Exception e) {}
	}
	
	/**
	 * Reads back the unlock flags in the " f;f;f;f;f;f;" form saveLocks writes; with no record the
	 * defaults stay.
	 */
	public void loadLocks()
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore("Locks1", true);
			if(store.getNumRecords() > 0)
			{
				String temp = new String(store.getRecord(1));
				short startIndex = 0;
				byte count = 0;
				for (short i = 0; i < temp.length(); i++)
				{
					if (temp.charAt(i) == ';')
					{
						unlockFlags[count] = Integer.parseInt(temp.substring(startIndex, i).trim());
						count++; startIndex = (short) (i + 1);
					}
				}
			}
			store.closeRecordStore();
		}
		catch(Exception e) {}
	}
	
	public static void loadSound()
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore("Sound", true);
			if(store.getNumRecords() > 0)
			{
				byte[] data = store.getRecord(1);
				store.closeRecordStore();
				// The stored byte is used as the sound setting exactly as read; when there is no
				// record the setting defaults to 1.
				game.soundEnabled = data[0];
			}
			else
			{
				store.closeRecordStore();
				game.soundEnabled = 1;
			}
		}
		catch(Exception e)  
		{ }
	}
	
	static void saveSound()
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore("Sound", true);
			byte[] data = new byte[1];
			data[0] = game.soundEnabled;
			if(store.getNumRecords() == 0)
			    store.addRecord(data, 0, data.length);
		    else
			    store.setRecord(1, data, 0, data.length);
			store.closeRecordStore();
		}
		catch(Exception e) {}
	}
}
