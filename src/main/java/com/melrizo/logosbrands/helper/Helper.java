/*
 * Loads named raw sound resources into one static SoundPool and plays them at a volume that
 * follows the music stream's current level. InitSounds must run before playSound, since playSound
 * uses the pool and the name-to-id map it fills; calling InitSounds again replaces both.
 */
package com.melrizo.logosbrands.helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class Helper {

    private static SoundPool sp;
    private static HashMap<String, Integer> sounds;

    public static void InitSounds(Context context, String[] nameSounds){
        sounds = new HashMap<>();
        sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);

        for(int i = 0 ; i < nameSounds.length ; i++)
        {
            sounds.put(nameSounds[i],
                    sp.load(context, context.getResources().getIdentifier(nameSounds[i], "raw", context.getPackageName()), 1));
        }
    }
    public static void playSound(Context context, String soundID){
        AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume;


        if(soundID.equals("click")){
            // The click sound plays 0.3 below the stream ratio: at level 10 of 15, about 0.67
            // becomes about 0.37.
            volume = (streamVolumeCurrent / streamVolumeMax) - 0.3f;
        }
        else{

            volume = streamVolumeCurrent / streamVolumeMax;
        }

        sp.play(sounds.get(soundID), volume, volume, 1, 0, 1f);

    }
}
