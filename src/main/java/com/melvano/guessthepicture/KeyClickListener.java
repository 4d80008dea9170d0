/*
 * Handles a tap on a letter key: unless the answer is already full, the key's letter is placed
 * into an answer slot, the answer is checked, and the key is marked used and hidden. A slot the
 * player selected takes priority; otherwise the letter goes into the first empty unlocked slot,
 * scanning lines in order. The slot's AnswerField records both the letter and the key's grid
 * position.
 */
package com.melvano.guessthepicture;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.melvano.quizanimesauce.R;

import java.util.Iterator;

public class KeyClickListener implements View.OnClickListener {
     public final GameActivity.KeysGrid keysGrid;

     public KeyClickListener(GameActivity.KeysGrid keysGrid) {
          this.keysGrid = keysGrid;
     }

     public void onClick(View v) {
          GameActivity activity = this.keysGrid.activity;
          // When every slot is filled the tap does nothing, so the key stays visible and unused.
          if(!activity.isFullyFilled()) {
               String value = ((Button)v).getText().toString();
               Key key = (Key)v.getTag();
               int position = key.position;
               Iterator<LinearLayoutCompat> iterator = activity.lineList.iterator();
               while(iterator.hasNext()) {
                    ViewGroup line = iterator.next();
                    boolean added = false;
                    if(activity.selectedSlot != null) {
                         AnswerField field = (AnswerField)activity.selectedSlot.getTag();
                         // The highlight is cleared even if the slot turns out locked; then
                         // selectedSlot stays set and the letter falls through to the empty-slot
                         // search.
                         activity.selectedSlot.setBackgroundResource(R.drawable.aaa_empty_letter_slot);
                         if(!field.getIsLocked()) {
                              field.value = value;
                              field.keyPosition = position;
                              activity.selectedSlot.setTag(field);
                              activity.selectedSlot.setText(value);
                              // Clearing the selection means later lines skip this block and the
                              // next key tap uses the empty-slot search unless another slot is
                              // selected.
                              activity.selectedSlot = null;
                              added = true;
                         }
                    }

                    if(!added) {
                         // put the letter into the first empty, unlocked slot of this line
                         for(int i = 0; i < line.getChildCount(); i++) {
                              TextView slot = (TextView)line.getChildAt(i);
                              AnswerField field = (AnswerField)slot.getTag();
                              if(!field.getIsLocked() && "".equals(slot.getText())) {
                                   field.value = value;
                                   field.keyPosition = position;
                                   slot.setTag(field);
                                   slot.setText(value);
                                   added = true;
                                   break;
                              }
                         }
                    }

                    // Stops at the first line that accepted the letter, so one tap fills at most
                    // one slot.
                    if(added) {
                         activity.app.playSound(activity.app.mpTapKey);
                         break;
                    }
               }

               // The slot text and tag are already set above, so checkAnswer sees the newly placed
               // letter.
               activity.checkAnswer();
               key.isUsed = true;
               v.setTag(key);
               v.setVisibility(View.INVISIBLE);
          }
     }
}
