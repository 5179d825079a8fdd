/*
 * Captures a handwritten signature and a signer name, writes the drawing to an image file, and
 * records it through savePhoto. The record is tied to the current route and, when there is one, to
 * the delivery. SignatureView collects touch strokes into a Path and counts touch events; the
 * first touch enables the save button, and clearing disables it again. Saving first needs more
 * than 25 counted events and a non-empty name. It then draws the container into a bitmap, writes
 * it with PhotoStore, and builds the DeliveryPhoto. Only when both steps succeed does the screen
 * close with a true result.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;
import app.core.Catalog;
import app.data.DeliveryOrder;
import app.data.DeliveryPhoto;
import app.data.RouteSession;
import app.data.Settings2;
import app.route.PhotoStore;
import app.util.CommonUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

public class EntregaAssinatura extends EntregaActionsActivity {

   private SignatureView      signaturePad;
   private String             signatureFile;
   /**
    * Created on the first save at the container's size, then reused, and redrawn, on every later
    * save.
    */
   private Bitmap             signatureBitmap;

   private LinearLayout       container;
   private View               signatureArea;
   private Button             btnClear, btnSave;
   private TextView           signatureLabel;
   private EditText           nameInput;
   private TextView           productsText;

   private boolean            result;

   private int                formCode;

   private int                fieldCode;
   /**
    * Stays 0 unless the _idFormularioPendente extra is present.
    */
   private int pendingFormId=0;
   private Catalog signatureDao;

   @Override
   protected boolean isStartupAllowed() {
      return false;
   }

   @Override
   protected boolean requiresTrip() {
      return false;
   }

   @Override
   protected boolean isDepositCheckEnabled() {
      return false;
   }

   @Override
   protected boolean isSkipStartup() {
      return false;
   }

   @Override
   protected boolean isChatEnabled() {
      return false;
   }

   /**
    * Returns true once the entry is built and handed to the repository, whether or not savePhoto
    * reported success; only an exception gives false.
    */
   private boolean saveSignature() {
      boolean flag = false;

      try {
         // Defaults used when there is no delivery id. In that case entrega stays null, so the
         // signature flag update below is skipped.
         int deliveryId = 0;
         String idPedido = "0";
         String codigoEntrega = "0";
         DeliveryOrder entrega = null;

         if (super.getEntregaId() > 0) {
            // Se possuir código de entrega, utiliza dados da entrega
            entrega = super.getEntrega();
            idPedido = entrega.getIdPedido();
            codigoEntrega = entrega.getCodigoEntrega();
            deliveryId = entrega.getId();
         }

         RouteSession route = super.getCurrentRoute();

         DeliveryPhoto entry = new DeliveryPhoto();
         entry.setOrderId(idPedido);
         entry.setImageFile(signatureFile);
         entry.setImageDateTime(CommonUtils.currentTimestamp());
         entry.setDeliveryCode(codigoEntrega);
         entry.setDeliveryId(deliveryId);
         entry.setCodigoCenario(route.getScenarioCode());
         entry.setCodigoRota(route.getRouteCode());
         entry.setSignature(nameInput.getText().toString());
         // "S" is the photo type stored with this entry. Form and field codes come from the intent
         // extras.
         entry.setSignaturePhotoType("S");
         entry.setFormId(formCode);
         entry.setFieldId(fieldCode);
         entry.setPendingFormId(pendingFormId);

         flag = signatureDao.savePhoto(entry);

         // The delivery is flagged as having a signature only when savePhoto returns true and
         // there is a delivery.
         if (flag) {
            // Atualiza o flag indicando que a entrega contem uma assinatura
            if (entrega != null) {
               entrega.setPossuiAssinaturaFlag(true);
               super.getPedidoDao().saveDelivery(entrega);
            }
         }

         flag = true;
      } catch (Exception e) {
         Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
      }

      return flag;
   }

   private boolean validateSignature() {
      boolean flag = true;
      // pointCount counts touch MOVE and UP events, not individual points. A count of 25 is
      // rejected and 26 is accepted. The toast is placed near the top of the screen.
      if (signaturePad.pointCount <= 25) {
         flag = false;
         Toast toast = Toast.makeText(this, getString(R.string.msgAssinaturaInvalida), Toast.LENGTH_SHORT);
         toast.setGravity(Gravity.TOP, 105, 50);
         toast.show();
      }

      return flag;
   }

   private boolean validateName() {
      boolean flag = true;
      // Only an empty string is rejected; a name made only of spaces passes this check.
      if (nameInput.getText().toString().equalsIgnoreCase("")) {
         flag = false;
         Toast toast = Toast.makeText(this, getString(R.string.msgNomeInvalido), Toast.LENGTH_SHORT);
         toast.setGravity(Gravity.TOP, 105, 50);
         toast.show();
      }
      return flag;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.assinatura);

      RouteSession route = super.getCurrentRoute();

      container = findViewById(R.id.llLayoutPortrait);
      // The route code and the delivery id go into the view's formId_ and fieldId_ parameters.
      // Only buildFileName uses them, so the image file name is made from route code and delivery
      // id, not from formCode and fieldCode.
      signaturePad = new SignatureView(this, null, route.getRouteCode(), super.getEntregaId());
      signaturePad.setBackgroundColor(Color.WHITE);
      container.addView(signaturePad, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

      btnClear = findViewById(R.id.btnLimparAssinatura);
      btnSave = findViewById(R.id.btnSalvarAssinatura);
      // Save stays disabled until the first touch on the pad. The clear button disables it again.
      btnSave.setEnabled(false);
      signatureArea = container;
      signatureLabel = findViewById(R.id.tvSign);
      nameInput = findViewById(R.id.etName);
      productsText = findViewById(R.id.tvProducts);

      btnClear.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            signaturePad.clear();
            btnSave.setEnabled(false);
         }
      });

      btnSave.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            if (!validateSignature()) {
               return;
            }

            if (!validateName()) {
               return;
            }

            // saveToFile draws the view passed to it, which is the container holding the pad, into
            // the shared bitmap.
            signatureArea.setDrawingCacheEnabled(true);
            signatureFile = signaturePad.saveToFile(signatureArea);
            // Stops, with the screen left open, when the file could not be written or
            // saveSignature hit an exception.
            if (signatureFile == null || !saveSignature()) {
               return;
            }
            finishWithResult(true);
         }
      });

      signatureDao = super.getAppComponent().catalog();
      result = Boolean.parseBoolean(super.getIntentExtra(getIntent(), "_result"));

      // These extras must hold integer strings. parseInt throws on a missing or non-numeric value,
      // and nothing here catches it.
      formCode = Integer.parseInt(super.getIntentExtra(getIntent(), "_codigoFormulario"));
      fieldCode = Integer.parseInt(super.getIntentExtra(getIntent(), "_codigoCampo"));
      // This extra is read directly with getStringExtra, and only when it is present.
      pendingFormId = getIntent().hasExtra("_idFormularioPendente")?Integer.parseInt(getIntent().getStringExtra("_idFormularioPendente")):pendingFormId;
      
      
      Settings2 settings = super.getSettings();
      // In receipt text mode, the products text is replaced by a fixed sentence at text size 10.
      if (settings.isReceiptTextMode()) {
         productsText.setText("Recebi da LOJAMODELO os produtos constantes na nota fiscal");
         productsText.setTextSize(10);
      }

      TextView tvDetail=findViewById(R.id.tvDetails); 
      tvDetail.setOnClickListener(new View.OnClickListener() {
      
         @Override
         public void onClick(View v) {
            // Tapping the details text opens the order for the current delivery id.
            openDeliveryOrder(getEntregaId());
         }
      });
   }

   @Override
   protected void onResume() {
      super.onResume();
   }

   public class SignatureView extends View {
      private Paint     paint    = new Paint();
      private Path      path     = new Path();
      private float     lastX;
      private float     lastY;
      public int        pointCount;
      /**
       * Bounds of the area changed by the latest touch event, used to repaint only that part of
       * the view.
       */
      private final RectF dirtyRect = new RectF();

      private int       formId;
      private int       fieldId;
      private String    currentFile;

      public SignatureView(Context context, AttributeSet attrs, int formId_, int fieldId_) {
         super(context, attrs);
         paint.setAntiAlias(true);
         paint.setColor(Color.BLACK);
         paint.setStyle(Paint.Style.STROKE);
         paint.setStrokeJoin(Paint.Join.ROUND);
         paint.setStrokeWidth(5f);

         this.formId = formId_;
         fieldId = fieldId_;
      }

      /**
       * Grows dirtyRect so that it includes the point. On each axis, at most one edge moves.
       */
      private void expandDirty(float x, float y) {
         RectF rectf = dirtyRect;

         if (x < rectf.left) {
            rectf.left = x;
         } else if (x > rectf.right) {
            rectf.right = x;
         }

         if (y < rectf.top) {
            rectf.top = y;
         } else if (y > rectf.bottom) {
            rectf.bottom = y;
         }
      }

      /**
       * Builds "formId_fieldId_timestamp.jpg". For example, with route code 12 and delivery 345
       * the name is "12_345_" followed by the current timestamp and ".jpg".
       */
      private String buildFileName() {
         String format;
         Object imageName[] = new Object[3];
         imageName[0] = Integer.valueOf(formId);
         imageName[1] = Integer.valueOf(fieldId);
         imageName[2] = CommonUtils.currentTimestamp();

         format = "jpg";

         return String.format("%s_%s_%s.%s", imageName[0], imageName[1], imageName[2], format);
      }

      /**
       * Resets dirtyRect to the box spanned by the previous point and the current one. Historical
       * points then widen it through expandDirty.
       */
      private void updateDirty(float x, float y) {
         dirtyRect.left = Math.min(lastX, x);
         dirtyRect.right = Math.max(lastX, x);
         dirtyRect.top = Math.min(lastY, y);
         dirtyRect.bottom = Math.max(lastY, y);
      }

      /**
       * Clears the path and the counter, so validateSignature fails until the user draws again.
       * The whole view is repainted.
       */
      public void clear() {
         path.reset();
         invalidate();
         pointCount = 0;
      }

      public String saveToFile(View pView) {
         if (signatureBitmap == null) {
            // RGB_565 has no alpha channel, so the white pad background and the black strokes are
            // drawn opaque.
            signatureBitmap = Bitmap.createBitmap(container.getWidth(), container.getHeight(), android.graphics.Bitmap.Config.RGB_565);
         }

         Canvas canvas = new Canvas(signatureBitmap);

         try {
            currentFile = buildFileName();

            File file = PhotoStore.getPhotoFile(currentFile);
            File dir = new File(file.getParent());
            if (!dir.exists()) {
               dir.mkdirs();
            }

            // createNewFile does nothing if the file already exists; the stream below overwrites
            // its contents.
            file.createNewFile();

            FileOutputStream stream = new FileOutputStream(file);

            pView.draw(canvas);
            // The data is PNG encoded at quality 90 even though the file name ends in .jpg. On any
            // error in writing, null is returned instead of the name.
            boolean written = signatureBitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
            stream.flush();
            stream.close();
            if (!written) {
               return null;
            }
         } catch (Exception e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            return null;
         }

         return currentFile;
      }

      @Override
      protected void onDraw(Canvas canvas) {
         canvas.drawPath(path, paint);
      }

      @Override
      public boolean onTouchEvent(MotionEvent touchEvent) {
         float x = touchEvent.getX();
         float y = touchEvent.getY();

         // Any touch event, whatever its action, enables saving.
         btnSave.setEnabled(true);

         switch (touchEvent.getAction()) {
         // A down event starts a new subpath at the touch point. It does not add to pointCount.
         case MotionEvent.ACTION_DOWN:
            path.moveTo(x, y);
            lastX = x;
            lastY = y;
            return true;
         case MotionEvent.ACTION_MOVE:
         case MotionEvent.ACTION_UP:
            updateDirty(x, y);
            // Points batched into this event since the last one are added in order before the
            // current point, so the stroke follows them instead of drawing one straight line
            // across them.
            int historySize = touchEvent.getHistorySize();
            int index = 0;
            do {
               if (index >= historySize) {
                  break;
               }
               float historicalX = touchEvent.getHistoricalX(index);
               float historicalY = touchEvent.getHistoricalY(index);
               expandDirty(historicalX, historicalY);
               path.lineTo(historicalX, historicalY);
               index++;
            } while (true);
            path.lineTo(x, y);
            // Grows by one per MOVE or UP event, however many historical points that event
            // carried.
            pointCount = pointCount + 1;
            // The repaint box is widened by 2.5 pixels on each side, half the 5-pixel stroke
            // width, so the stroke's outer edge is redrawn too.
            invalidate((int) (dirtyRect.left - 2.5F),
                  (int) (dirtyRect.top - 2.5F),
                  (int) (dirtyRect.right + 2.5F),
                  (int) (dirtyRect.bottom + 2.5F));
            lastX = x;
            lastY = y;
            return true;
         // Cancel and any other action leave the path and the counter as they are.
         case MotionEvent.ACTION_CANCEL:
         default:
            return false;
         }
      }
   }
}
