/*
 * Lets the user record one of two occurrence types, each made of a code and a label, through
 * registerOccurrenceForAll. A button click builds the labels if needed and opens a confirmation
 * dialog showing the label. A positive answer records the occurrence. The screen closes on success
 * and stays open with an error message on failure. The third button closes the screen without
 * recording anything.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;
import app.core.Account;
import app.util.DialogHelper;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

public class Emergencia extends BaseActivity implements View.OnClickListener {

   private Account emergenciaDao;
   
   /**
    * codes and labels are parallel arrays. Index 0 belongs to myButton_1 and index 1 to
    * btnEstrategico, and each pair is passed together to confirmEmergency.
    */
   private int[]    codes   = new int[]{ 80, 92 };
   private String[] labels = null;

   private void bindButtons() {
      findViewById(R.id.myButton_1).setOnClickListener(this);
      findViewById(R.id.btnEstrategico).setOnClickListener(this);
      findViewById(R.id.myButton_4).setOnClickListener(this);
   }

   private void confirmEmergency(final int code, final String label) {
      DialogInterface.OnClickListener listener=  new DialogInterface.OnClickListener() {
         
         @Override
         public void onClick(DialogInterface dialog, int button) {
            registerEmergency(button, code, label);
         }
      };
      
      // The question is the msgMudancaPulso text followed by a space, the label and "?".
      DialogHelper.showConfirmDialog(this, getString(R.string.msgMudancaPulso)+ " " + label + "?", listener);
   }

   private void registerEmergency(int button, int code, String label) {
      // Any button other than the negative one goes on to record the occurrence.
      if (button == DialogInterface.BUTTON_NEGATIVE) {
         return;
      }
      // The screen closes only when registerOccurrenceForAll reports success; otherwise it stays
      // open with an error toast.
      if (!emergenciaDao.registerOccurrenceForAll(code, label)) {
         Toast.makeText(this, getString(R.string.msgFalhaGravacaoStatusPessoa), Toast.LENGTH_LONG).show();
      } else {
         finish();
      }
   }

   /**
    * Builds the labels from string resources on the first click, and keeps them for every later
    * click.
    */
   private void initLabels() {
      if (labels == null) {
         labels = new String[]{
            getString(R.string.lblEmergencia), 
            getString(R.string.lblEstrategico)
         };
      }
   }

   @Override
   public void onClick(View v) {
      // Runs before the lookups below, which index into labels.
      initLabels();
      if (v.getId() == R.id.myButton_1) {
         confirmEmergency(codes[0], labels[0]);
      } else if (v.getId() == R.id.btnEstrategico) {
         confirmEmergency(codes[1], labels[1]);
      } else if (v.getId() == R.id.myButton_4) {
         finish();
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      try {
         setContentView(R.layout.activity_emergencia);
         
         emergenciaDao = super.getAppComponent().account();
      } catch (Exception e) {
         Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
      }
   }

   @Override
   protected void onResume() {
      super.onResume();

      bindButtons();
   }
}
