/*
 * Loads five MIDI tunes from the jar's /audio folder into Players and prefetches each one, so a
 * later start can begin sooner. The players are static, so other classes can start the twister,
 * hide, hurt and bonus tunes through static methods without holding an instance. Those fields stay
 * null until a MusicPlayer has been built. Every method swallows its exceptions, so a missing
 * resource or a failed start just leaves silence.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class MusicPlayer
{
	static Player titlePlayer, bonusPlayer, twisterPlayer, hurtPlayer, hidePlayer;
	InputStream titleStream, bonusStream, twisterStream, hurtStream, hideStream;
	
	public MusicPlayer()
	{
		try
		{
			titleStream = getClass().getResourceAsStream("/audio/title.mid");
			titlePlayer = Manager.createPlayer(titleStream, "audio/midi");
			titlePlayer.prefetch();
			// A loop count of -1 repeats the title tune until it is stopped; the other tunes play
			// once per start.
			titlePlayer.setLoopCount(-1);
			
			bonusStream = getClass().getResourceAsStream("/audio/bonus.mid");
			bonusPlayer = Manager.createPlayer(bonusStream, "audio/midi");
			bonusPlayer.prefetch();
			
			twisterStream = getClass().getResourceAsStream("/audio/twister.mid");
			twisterPlayer = Manager.createPlayer(twisterStream, "audio/midi");
			twisterPlayer.prefetch();
			
			hurtStream = getClass().getResourceAsStream("/audio/hurt.mid");
			hurtPlayer = Manager.createPlayer(hurtStream, "audio/midi");
			hurtPlayer.prefetch();
			
			hideStream = getClass().getResourceAsStream("/audio/hide.mid");
			hidePlayer = Manager.createPlayer(hideStream, "audio/midi");
			hidePlayer.prefetch();
		}
		catch(Exception e)
		{
			
		}	   
	}
	
	public void playTitle()
	{
		try
		{
			titlePlayer.start();
		}
		catch(Exception e)
		{}
	}
	
	public static void playTwister()
	{
		try
		{
			twisterPlayer.start();
		}
		catch(Exception e)
		{}
	}
	
	
	public static void playHide()
	{
		try
		{
			hidePlayer.start();
		}
		catch(Exception e)
		{}
	}
	
	public static void playHurt()
	{
		try
		{
			hurtPlayer.start();
		}
		catch(Exception e)
		{}
	}
	
	public static void playBonus()
	{
		try
		{
			bonusPlayer.start();
		}
		catch(Exception e)
		{}
	}
	
	public void stopAll()
	{
		try
		{
			// Deallocating takes each Player back from prefetched to realized and frees what
			// prefetch acquired, so a later start has to prefetch again.
			titlePlayer.stop();
			titlePlayer.deallocate();

			bonusPlayer.stop();
			bonusPlayer.deallocate();
			
			twisterPlayer.stop();
			twisterPlayer.deallocate();
			
			hurtPlayer.stop();
			hurtPlayer.deallocate();
			
			hidePlayer.stop();
			hidePlayer.deallocate();
		}
		catch(Exception e)
		{}
	}
}
