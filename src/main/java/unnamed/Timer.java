package unnamed;

/**
 * Repeating countdown; any overshoot past duration is dropped, e.g. duration 700 with steps of 40
 * fires at 720 and restarts at 0, not 20.
 */
public final class Timer {
   private int duration;
   public int elapsed;

   /**
    * Duration stays 0, so advance fires on every call with a non-negative delta.
    */
   public Timer() {
   }

   public Timer(int duration) {
      this.duration = duration;
   }

   // Returns true and restarts once the duration has been reached.
   public final boolean advance(int delta) {
      this.elapsed += delta;
      if(this.elapsed >= this.duration) {
         this.elapsed = 0;
         return true;
      } else {
         return false;
      }
   }

   public final void reset() {
      this.elapsed = 0;
   }
}
