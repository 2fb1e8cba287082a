/*
 * Sends one kind of event to a Presenter, chosen by a byte fixed at construction, and forwards it
 * only while the presenter reports itself active.
 */
package unnamed;

import android.content.res.Configuration;

public final class EventConsumer implements Consumer2 {
   public final byte kind;
   public final Presenter presenter;

   public EventConsumer(Presenter presenter, byte kind) {
      this.kind = kind;
      this.presenter = presenter;
   }

   @Override
   public final void accept(Object value) {
      byte kind = this.kind;
      Presenter presenter = this.presenter;
      // Kind 0 expects a Configuration, 1 an Integer trim level, 2 a ConfigEvent, and any other
      // value a WindowEvent; a value of another type throws ClassCastException at the cast.
      switch(kind) {
      case 0:
         Configuration configuration = (Configuration)value;
         if(presenter.isActive()) {
            presenter.handleConfiguration(false, configuration);
         }
         break;
      case 1:
         Integer level = (Integer)value;
         if(!presenter.isActive()) {
            break;
         }

         int trimLevel = level.intValue();
         // 80 is the platform's TRIM_MEMORY_COMPLETE level, so a trim level of 60, for example, is
         // dropped and only 80 reaches the presenter.
         int trimMemoryComplete = 80;
         if(trimLevel != trimMemoryComplete) {
            break;
         }

         presenter.handleTrimMemory(false);
         break;
      case 2:
         ConfigEvent configEvent = (ConfigEvent)value;
         if(presenter.isActive()) {
            // getClass acts as a null check, so a null event throws NullPointerException, but only
            // while the presenter is active.
            configEvent.getClass();
            presenter.handleConfigEvent(false);
         }
         break;
      default:
         WindowEvent windowEvent = (WindowEvent)value;
         if(presenter.isActive()) {
            windowEvent.getClass();
            presenter.handleWindowEvent(false);
         }
      }

   }
}
