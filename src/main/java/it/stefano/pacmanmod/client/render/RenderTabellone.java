/*
 * Renders the leaderboard as text on the front face of the board block. Each frame it positions
 * the text using the block's facing, then writes a title and either a placeholder message or up to
 * six ranked rows from the client-side leaderboard cache. The helper methods draw one string at a
 * given position and shorten names so they fit a fixed pixel width. Text coordinates are in font
 * pixels, mapped to block space by SCALA.
 */
package it.stefano.pacmanmod.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import it.stefano.pacmanmod.block.BlockTabellone;
import it.stefano.pacmanmod.client.ClassificaClient;
import it.stefano.pacmanmod.tile.TileEntityTabellone;
import it.stefano.pacmanmod.world.ClassificaArcade;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;

/**
 * Dipinge la classifica sulla faccia anteriore del tabellone. Niente
 * mesh da scrivere a mano: solo testo di Minecraft, scalato fino a
 * farne uno schermo piccolo ma leggibile.
 */
public class RenderTabellone implements BlockEntityRenderer<TileEntityTabellone> {

  /** 96 pixel di testo per blocco. */
  private static final float SCALA = 1.0F / 96.0F;
  /**
   * Declared but not read anywhere in this renderer.
   */
  private static final float SPESSORE_PANNELLO = 0.125F;
  /** Distanza del testo dal centro del blocco, verso la faccia anteriore. */
  private static final float DISTANZA = 0.365F;
  private static final int RIGHE = 6;

  private static final int ORO = 0xFCD720;
  private static final int ARGENTO = 0xD8D8E8;
  private static final int BRONZO = 0xE0A060;
  private static final int TESTO = 0x9090B0;

  public RenderTabellone(BlockEntityRendererProvider.Context dispatcher) {}

  @Override
  public void m_6922_(TileEntityTabellone tabellone, float parziale, PoseStack ms,
      MultiBufferSource lotto, int luce, int overlay) {
    // Without a level, the block state below cannot be read, so nothing is drawn.
    if (tabellone == null || tabellone.m_58904_() == null) return;

    // Called on every frame that passes the null check, before the font check and before any
    // drawing.
    ClassificaClient.chiedi();
    Direction verso = Direction.NORTH;
    BlockState stato = tabellone.m_58904_().m_8055_(tabellone.m_58899_());
    // If the block at this position is not a board, facing defaults to NORTH.
    if (stato.m_60734_() instanceof BlockTabellone) {
      verso = stato.m_61143_(BlockTabellone.VERSO);
    }
    Font f = Minecraft.m_91087_().f_91062_;
    // Returning here happens before the push below, so the pose stack stays balanced.
    if (f == null) return;

    // Every transform up to the matching pop at the end of the method is local to this board.
    ms.m_85836_();
    ms.m_85837_(0.5, 0.5, 0.5);
    ms.m_252781_(Axis.f_252436_.m_252977_(-verso.m_122435_()));
    ms.m_85837_(0.0, 0.0, -DISTANZA);
    // Y negativa: il testo di Minecraft cresce verso il basso.
    ms.m_85841_(SCALA, -SCALA, SCALA);
    Matrix4f matrice = ms.m_85850_().m_252922_();

    // Titolo centrato in alto.
    String titolo = I18n.m_118938_("pacmanmod.classifica.corta");
    // Subtracting half the string's width centres it on x = 0, the middle of the face.
    scrivi(f, lotto, matrice, luce, titolo, -f.m_92895_(titolo) / 2.0F, -44, ORO);

    List<ClassificaArcade.Voce> voci = ClassificaClient.voci();
    if (voci.isEmpty()) {
      String vuoto = I18n.m_118938_(ClassificaClient.maiRicevuta()
          ? "pacmanmod.classifica.attendi" : "pacmanmod.classifica.vuota");
      // The placeholder key depends on ClassificaClient.maiRicevuta(): when it is true, the
      // "attendi" text is shown; otherwise the "vuota" text is shown.
      scrivi(f, lotto, matrice, luce, vuoto, -f.m_92895_(vuoto) / 2.0F, -8, TESTO);
    } else {
      // With six rows spaced 11 pixels apart, the rows sit at y = -30, -19, -8, 3, 14 and 25.
      int riga = -30;
      for (int i = 0; i < Math.min(RIGHE, voci.size()); i++) {
        ClassificaArcade.Voce v = voci.get(i);
        // Gold, silver and bronze go to the first three places; any later row uses the plain text
        // colour.
        int colore = i == 0 ? ORO : i == 1 ? ARGENTO : i == 2 ? BRONZO : TESTO;
        String posto = (i + 1) + ".";
        String punti = String.valueOf(v.punti);
        String nome = accorcia(f, v.chi, 52);
        scrivi(f, lotto, matrice, luce, posto, -46, riga, colore);
        scrivi(f, lotto, matrice, luce, nome, -34, riga, colore);
        // Points are right-aligned to x = 46 by starting at 46 minus the string's width. Places
        // start at -46 and names at -34.
        scrivi(f, lotto, matrice, luce, punti, 46 - f.m_92895_(punti), riga, colore);
        riga += 11;
      }
    }
    ms.m_85849_();
  }

  private static void scrivi(Font f, MultiBufferSource lotto, Matrix4f m,
      int luce, String testo, float x, float y, int colore) {
    f.m_271703_(testo, x, y, colore, false, m, lotto, Font.DisplayMode.NORMAL, 0, luce);
  }

  /**
   * If the text already fits within massimo pixels, it is returned unchanged. Otherwise characters
   * are added one at a time while the prefix fits in massimo minus the width of "..", and the dots
   * are then appended. For example, if ".." measures w pixels, a long name is cut to the longest
   * prefix no wider than 52 - w.
   */
  private static String accorcia(Font f, String testo, int massimo) {
    if (f.m_92895_(testo) <= massimo) return testo;
    int spazio = massimo - f.m_92895_("..");
    StringBuilder corto = new StringBuilder();
    for (int i = 0; i < testo.length()
        && f.m_92895_(corto.toString() + testo.charAt(i)) <= spazio; i++) {
      corto.append(testo.charAt(i));
    }
    return corto + "..";
  }
}
