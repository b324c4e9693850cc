/*
 * Runs on the panel's thread after the TTS service binds, copying the service's current volume
 * onto the seek bar and styling the voice buttons for the current voice. The button styling
 * matches TtsController.setNightMode: voice "0", no service, or a failed read counts as the female
 * option selected. Night mode picks blue backgrounds, day mode red and grey ones.
 */
package app.reader.online;

import com.shengcai.kqyx.R;

public class VolumeRefreshRunnable implements Runnable {
   public final TtsController.TtsServiceConnection holder;

   public VolumeRefreshRunnable(TtsController.TtsServiceConnection holder) {
      this.holder = holder;
   }

   @Override
   public void run() {
      // The controller that created the connection; its fields hold the panel views and the
      // service.
      TtsController controller = this.holder.controller;
      if(controller.ttsService != null){
         try{
            // The service reports volume as a string; a non-numeric value throws and leaves the
            // bar as it was. The bar's max is 9, so "9" puts the thumb at the end.
            int volume = Integer.parseInt(controller.ttsService.getVolume());
            controller.volumeSeekBar.setProgress(volume);
         }catch (Exception e){
            e.printStackTrace();
         }
      }
      String sex = "0";
      if(controller.ttsService != null){
         try{
            sex = controller.ttsService.getVoice();
         }catch (Exception e){
            sex = "0";
         }
      }

      // The selected button gets a filled corner background and white text, the other an outline
      // and muted text.
      boolean isFemale = "0".equalsIgnoreCase(sex);
      if (isFemale) {
         if (controller.nightMode) {
            controller.femaleButton.setBackgroundResource(R.drawable.bg_blue_right_corner);
            controller.maleButton.setBackgroundResource(R.drawable.bg_blue_left_stroke);
            controller.maleButton.setTextColor(controller.selectedTextColor);
         } else {
            controller.femaleButton.setBackgroundResource(R.drawable.bg_red_right_corner);
            controller.maleButton.setBackgroundResource(R.drawable.bg_grey_left_stroke);
            controller.maleButton.setTextColor(controller.darkTextColor);
         }

         controller.femaleButton.setTextColor(controller.whiteColor);
      } else {
         if (controller.nightMode) {
            controller.femaleButton.setBackgroundResource(R.drawable.bg_blue_right_stroke);
            controller.femaleButton.setTextColor(controller.selectedTextColor);
            controller.maleButton.setBackgroundResource(R.drawable.bg_blue_left_corner);
         } else {
            controller.femaleButton.setBackgroundResource(R.drawable.bg_grey_right_stroke);
            controller.femaleButton.setTextColor(controller.darkTextColor);
            controller.maleButton.setBackgroundResource(R.drawable.bg_red_left_corner);
         }

         controller.maleButton.setTextColor(controller.whiteColor);
      }

   }
}
