/*
 * Turns a tagged text format into an ItemFile, either a DataItemFile of drawing items plus
 * measurement data, or a PinPointsFile of points. readFile and readFileInfo decode the bytes with
 * a fixed charset and hand a Reader to parse, which sets up one StreamTokenizer and passes it to
 * s_parseTokenizer. That method reads a header, checks its version, then loops over word tags and
 * lets a small reader per tag consume its numbers, pushing back the first token it does not use so
 * the loop sees the next tag. Every parse failure goes through s_assert as a RuntimeException that
 * parse unwraps again. The static forgottenLines counter is shared by all calls and is reset at
 * the start of each parse.
 */
package se.quaredex.quaredex.generator;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import se.quaredex.quaredex.data.FileInfo;
import se.quaredex.quaredex.item.ArcItem;
import se.quaredex.quaredex.item.CircleItem;
import se.quaredex.quaredex.item.CompositeItem;
import se.quaredex.quaredex.item.EllipseItem;
import se.quaredex.quaredex.item.FilledCircleItem;
import se.quaredex.quaredex.item.FilledPolygonItem;
import se.quaredex.quaredex.item.Item;
import se.quaredex.quaredex.item.ItemProperties;
import se.quaredex.quaredex.item.LineItem;
import se.quaredex.quaredex.item.TextItem;
import se.quaredex.quaredex.model.DataItemFile;
import se.quaredex.quaredex.model.Fixture;
import se.quaredex.quaredex.model.GaugesData;
import se.quaredex.quaredex.model.HenkelData;
import se.quaredex.quaredex.model.ItemFile;
import se.quaredex.quaredex.model.MeasurementsCategory;
import se.quaredex.quaredex.model.PinPointsFile;
import se.quaredex.quaredex.model.RackPattern;
import se.quaredex.quaredex.model.RackPatternInches;
import se.quaredex.quaredex.model.RackPatternInchesPoint;
import se.quaredex.quaredex.model.RackPatternPoint;
import se.quaredex.quaredex.model.ToneValuePair;
import se.quaredex.quaredex.model.TreeNodeObject;
import se.quaredex.quaredex.model.VersionProperties;

/**
 * Only has static methods.
 */
public class Generator {
   /**
    * Charset name handed to InputStreamReader in readFileInfo; if the runtime does not support it,
    * readFileInfo warns and falls back to the platform default charset.
    */
   private static final String INPUTFILE_CHARSET = "IBM850";

   /**
    * Opens the named file, parses it through readFileInfo with no dxf file name, and records the
    * opened File on the result before returning it.
    */
   public static ItemFile readFile(String filename)
         throws IOException, ParseException {
      File file = new File(filename);
      // try-with-resources closes the stream when parsing returns or fails; the whole parse
      // happens inside, so the stream is never used after closing.
      try (FileInputStream fis = new FileInputStream(file)) {
         ItemFile itemFile = readFileInfo(new FileInfo(fis,null));
         // The file read is the result's file, as for images.
         itemFile.setFile(file);
         // The setFile call above overrides the null file that readFileInfo stored, because
         // readFileInfo always passes a null File to parse.
         return itemFile;
      } catch (Exception e) {
         // The failure is only logged here and then rethrown unchanged, so callers still get the
         // IOException or ParseException from the parse.
         System.err.println("Can't open file: " + filename);
         throw e;
      }
   }

   /**
    * Wraps the stream from fileInfo in a decoding reader and parses it, passing on the dxf file
    * name from fileInfo; the resulting ItemFile gets a null File.
    */
   public static ItemFile readFileInfo(FileInfo fileInfo)
         throws IOException, ParseException {
      // Always null here, so the ItemFile built by s_parseTokenizer gets setFile(null); readFile
      // is the only caller shown that sets a real file afterwards.
      File file = null;
      InputStreamReader reader;

      try {
         reader = new InputStreamReader(fileInfo.getInputStream(),
               INPUTFILE_CHARSET);
      } catch (UnsupportedEncodingException e) {	
         System.err.println("Warning: Char set " + INPUTFILE_CHARSET +
               " is not supported. Using system default char set.");
         // Same stream, decoded with the default charset, so characters outside ASCII may come out
         // differently from the fixed charset.
         reader = new InputStreamReader(fileInfo.getInputStream());
      }

      return parse(reader,file,fileInfo.getDxfFilename());
   }

   /**
    * Some characters in the data files are coded in the "Western DOS" charset,
    * which is read as IBM850.<br>
    * Run-time exceptions are catched and if they are caused by a I/O or Parse 
    * exception, the exception is rethrown.<br>
    * Other run-time exceptions are not catched.
    *<br>
    * Ordinary users should call {@link #readFile} or {@link #readFileInfo}.
    *
    * @param reader Input to parse.
    * @param file File to feed to new DataItemFile.
    * @param dxfFilename ID of a dxf file (with path and extension) 
    *    representing the measurements or {@code null}.
    * @return Parsed items.
    * @throws IOException Read operations fail.
    * @throws ParseException Parsing of the data fails.
    * @throws RuntimeException  Since the method uses low-level code, which may
    *   leave run-time exceptions uncaught, there may eventually be exceptions 
    *   that this method doesn't catch (anticipate), so other {@code RuntimeExceptions} 
    *   may be thrown.
    */
   private static ItemFile parse(Reader reader, File file, String dxfFilename)
         throws IOException, ParseException {
      // Stays null only if s_parseTokenizer throws, in which case the method exits through the
      // catch and never returns it.
      ItemFile result=null;
      try {
         StreamTokenizer tokenizer = new StreamTokenizer(reader);

         // initTokenizer runs on top of the StreamTokenizer constructor defaults, which
         // initDefaultStreamTokenizer later rebuilds after each end-of-line read.
         initTokenizer(tokenizer);
         // forgottenLines is static and counts lines that s_readToEndOfLine eats outside the
         // tokenizer's own count; resetting it here makes error line numbers start from this
         // input.
         forgottenLines=0;
         result = s_parseTokenizer(tokenizer,file,dxfFilename);
      } catch (RuntimeException e) {
         // s_assert wraps its ParseException in a RuntimeException; this unwraps the cause so
         // callers see the checked exception, and any other runtime exception passes through as it
         // is.
         Throwable cause = e.getCause();

         if (cause instanceof IOException) {
            throw (IOException)cause;
         }
         else if (cause instanceof ParseException) {
            throw (ParseException)cause;
         }
         else {
            throw e;
         }
      }

      return result;
   }

   /**
    * Reads the header, rejects an incompatible version, then loops over tags until end of file,
    * collecting items grouped by layer and the other sections into locals. After the loop it
    * builds a DataItemFile if no P tag was seen, otherwise a PinPointsFile, and sets the file and
    * fixtures on either one.
    */
   private static ItemFile s_parseTokenizer(StreamTokenizer tokenizer, 
         File file, String dxfFilename)
         throws IOException, ParseException {
      ItemFile fileData = null;
      // Chosen by the content, not by the header's file type: it only becomes PINPOINTS when a P
      // tag is read.
      TreeNodeObject.NodeType nodeType = TreeNodeObject.NodeType.DATA;
      // Top-level composite whose parts are per-layer composites; individual items are never added
      // to it directly.
      CompositeItem items = new CompositeItem();
      String sigName = null;
      String menuName = null;
      List<Fixture> fixtures = new ArrayList<Fixture>();
      // Kept at 0.0 when the input has no FR tag.
      Double frequency = 0.0;
      HenkelData henkel8Data = null;
      HenkelData henkel4Data = null;
      GaugesData gauges8Data = null;
      GaugesData gauges4Data = null;
      MeasurementsCategory measurements = null;
      List<ToneValuePair> stringLength8Graph = null;
      List<ToneValuePair> stringLength4Graph = null;
      List<ToneValuePair> stringTension8Graph = null;
      List<ToneValuePair> stringTension4Graph = null;
      List<ToneValuePair> stringAngleGraph = null;
      List<ToneValuePair> balanceGraph = null;
      // Unlike the single-value sections, RP and RPI tags may repeat and each adds one entry to
      // these lists.
      List<RackPattern> rackPatterns = new ArrayList<RackPattern>();
      List<RackPatternInches> rackPatternInches = new ArrayList<RackPatternInches>();
      List<Point2D.Double> points = null;
      // Collects items until the next Z tag; it starts with an empty layer name so items before
      // any Z still land in a layer.
      CompositeItem currentLayerItems = new CompositeItem();
      Color currentColor = null;

      currentLayerItems.setLayerName("");
      // Consumes the header line, including everything after the version number, so the loop
      // starts at the first tag.
      Header header = HeaderReader.s_read(tokenizer);

      if (isCompatibleVersion(header,tokenizer)) {
         int t = tokenizer.nextToken();

         // Every branch leaves the tokenizer before the next tag, because each reader pushes back
         // the first token it cannot use, so each pass starts on a tag or end of file.
         for (;t != StreamTokenizer.TT_EOF;t=tokenizer.nextToken()) {
            Item item = null;
            // Anything but a word at the top level, such as a stray number, fails the parse here.
            s_assert(t == StreamTokenizer.TT_WORD,tokenizer);

            String token = tokenizer.sval;

            // R and D both take the rest of the line as text; a repeated tag replaces the earlier
            // value.
            if (Tag.SIGNATURE.equals(token)) {
               sigName = s_readSignature(tokenizer);
            }
            else if (Tag.MENUNAME.equals(token)) {
               menuName = s_readSignature(tokenizer);
            }
            else if (Tag.CIRCLE.equals(token)) {
               // Each shape reader returns one composite for the whole tag, or null when no
               // coordinates follow, in which case nothing is added below.
               item = CircleReader.s_read(tokenizer);
            }
            else if (Tag.ELLIPSE.equals(token)) {
               item = EllipseReader.s_read(tokenizer);
            }
            else if (Tag.ARC.equals(token)) {
               item = ArcReader.s_read(tokenizer);
            }
            else if (Tag.LINE.equals(token)) {
               item = s_readLines(tokenizer,false);
            }
            else if (Tag.DASHED_LINE.equals(token)) {
               item = s_readLines(tokenizer,true);
            }
            else if (Tag.POLYGON.equals(token)) {
               item = s_readPolygons(tokenizer);
            }
            else if (Tag.TEXT.equals(token)) {
               item = TextReader.s_read(tokenizer);
            }
            else if (Tag.FIXTURE.equals(token)) {
               // Fixtures are kept for both result types; s_readFixture may give a fixture whose
               // position is null if no number follows its name line.
               Fixture fixture = s_readFixture(tokenizer);
               fixtures.add(fixture);
            }
            else if (Tag.FREQUENCY.equals(token)) {
               frequency = s_readFrequency(tokenizer);
            }
            else if (Tag.HENKEL8.equals(token)) {
               // Single-valued sections: a later tag of the same kind replaces the earlier result.
               henkel8Data = new HenkelReader().readHenkel(tokenizer);
            }
            else if (Tag.HENKEL4.equals(token)) {
               henkel4Data = new HenkelReader().readHenkel(tokenizer);
            }
            else if (Tag.STRINGLENGTH8.equals(token)) {
               // The 8 variants of length and tension and the V graph use DoubleDataColumnReader,
               // while the 4 variants and the balance graph use SingleDataColumnReader.
               stringLength8Graph = new DoubleDataColumnReader().read(tokenizer);
            }
            else if (Tag.STRINGLENGTH4.equals(token)) {
               stringLength4Graph = new SingleDataColumnReader().read(tokenizer);
            }
            else if (Tag.STRINGTENSION8.equals(token)) {
               stringTension8Graph = new DoubleDataColumnReader().read(tokenizer);
            }
            else if (Tag.STRINGTENSION4.equals(token)) {
               stringTension4Graph = new SingleDataColumnReader().read(tokenizer);
            }
            else if (Tag.STRINGANGLE.equals(token)) {
               stringAngleGraph = new DoubleDataColumnReader().read(tokenizer);
            }
            else if (Tag.GAUGES8.equals(token)) {
               gauges8Data = GaugesReader.s_readGauges(tokenizer);
            }
            else if (Tag.GAUGES4.equals(token)) {
               gauges4Data = GaugesReader.s_readGauges(tokenizer);
            }
            else if (Tag.MEASUREMENTS.equals(token)) {
               measurements = MeasurementsReader.s_readMeasurements(tokenizer);
            }
            else if (Tag.BALANCE.equals(token)) {
               balanceGraph = new SingleDataColumnReader().read(tokenizer);
            }
            else if (Tag.RACKPATTERNS.equals(token)) {
               RackPattern rackPattern = new RackPatternReader().read(tokenizer);
               rackPatterns.add(rackPattern);
            }
            else if (Tag.RACKPATTERNINCHES.equals(token)) {
               RackPatternInches rackPatternInch = new RackPatternIReader().read(tokenizer);
               rackPatternInches.add(rackPatternInch);
            }
            else if (Tag.PINPOINT.equals(token)) {
               // Only the last P block's points are kept if several occur, and from then on the
               // result is a PinPointsFile.
               points = s_readPinPoints(tokenizer);
               nodeType = TreeNodeObject.NodeType.PINPOINTS;
            }
            else if (Tag.LAYER.equals(token)) {
               // An empty current layer is not added; only its name is replaced, so two Z tags in
               // a row keep just the second name.
               if (currentLayerItems.getParts().hasNext()) {
                  items.initAddPart(currentLayerItems);
                  currentLayerItems = new CompositeItem();
               }
               currentLayerItems.setLayerName(s_readLayer(tokenizer));
            }
            else if (Tag.COLOR.equals(token)) {
               // The colour applies to every later item that has no properties yet; a Q with a
               // component of 256 or more gives null and stops colouring later items.
               currentColor = s_readColor(tokenizer);
            }
            else if (Tag.COMMENT.equals(token)) {
               // XX marks a comment that runs to the end of its line.
               s_readToEndOfLine(tokenizer);
            }
            else {
               // An unknown word tag drops it and every following token up to the next known tag
               // or end of file.
               s_readPastJunkTokens(tokenizer);
            }

            // setColor runs after the item is added, and only fills in properties when the item
            // has none, so polygons and texts keep their own colours.
            if (item != null) {
               currentLayerItems.initAddPart(item);
               setColor(item,currentColor);
            }
         }

         // Flushes the last layer, which has no Z tag after it to trigger the add inside the loop.
         if (currentLayerItems.getParts().hasNext()) {
            items.initAddPart(currentLayerItems);
         }

         // Data results need at least one non-empty layer; a data file with no drawable items
         // fails with a parse error.
         if (nodeType == TreeNodeObject.NodeType.DATA) {
            s_assert(items.getParts().hasNext(),tokenizer);
            DataItemFile dataItems = 
                  new DataItemFile(menuName,dxfFilename);

            dataItems.setSignature(sigName);
            dataItems.setItem(items);
            dataItems.setFrequency(frequency);
            dataItems.setHenkel8Data(henkel8Data);
            dataItems.setHenkel4Data(henkel4Data);
            dataItems.setGauges8Data(gauges8Data);
            dataItems.setGauges4Data(gauges4Data);
            dataItems.setMeasurements(measurements);
            dataItems.setStringLength8Graph(stringLength8Graph);
            dataItems.setStringLength4Graph(stringLength4Graph);
            dataItems.setStringTension8Graph(stringTension8Graph);
            dataItems.setStringTension4Graph(stringTension4Graph);
            dataItems.setStringAngleGraph(stringAngleGraph);
            dataItems.setBalanceGraph(balanceGraph);
            dataItems.setRackPatterns(rackPatterns);
            dataItems.setRackPatternInches(rackPatternInches);
            fileData = dataItems;
         }
         else {
            // Only other value nodeType can hold; points is set whenever it was switched to
            // PINPOINTS, so the loop below has a list.
            assert(nodeType == TreeNodeObject.NodeType.PINPOINTS);
            PinPointsFile pinsInfo = new PinPointsFile();

            for (Point2D.Double point : points) {
               pinsInfo.addPinSelection(point);
            }
            fileData = pinsInfo;
         }
         // file is whatever parse was given, which is null when called through readFileInfo.
         fileData.setFile(file);
         fileData.setFixtures(fixtures);
      }
      else {
         // Only reached when isCompatibleVersion returns false, which the shown code does only for
         // data files.
         throw new ParseException(incompatibleVersionErrorMessage(header,tokenizer),
               lines(tokenizer));
      }

      return fileData;
   }

   /**
    * Data files must have a header version at or above the data compatibility version, for example
    * 2.9 against 3.0 is rejected; pinpoint files are accepted at any version.
    */
   private static boolean isCompatibleVersion(Header header, StreamTokenizer tokenizer) {
      boolean compatible = true;

      if (header.getFiletype().equals(Header.Filetype.DATA)) {
         double versionDataCompatibility = VersionProperties.getVersionDataCompatibility();
         compatible = header.getVersion() >= versionDataCompatibility;
      }
      else {
         // The header reader only produces DATA or PINPOINTS, so this holds for every header it
         // returns.
         s_assert(header.getFiletype().equals(Header.Filetype.PINPOINTS),tokenizer);
      }

      return compatible;
   }

   /**
    * Builds the message for a rejected header, naming the file version and the compatibility
    * version for its file type.
    */
   private static String incompatibleVersionErrorMessage(Header header, StreamTokenizer tokenizer) {
      double compatibilityVersion;

      if (header.getFiletype() == Header.Filetype.DATA) {
         compatibilityVersion = VersionProperties.getVersionDataCompatibility();
      }
      else {
         s_assert(header.getFiletype() == Header.Filetype.PINPOINTS,tokenizer);
         compatibilityVersion = VersionProperties.getVersionPinpointsCompatibility();
      }

      return "File has version " + header.getVersion() + 
            " but application only supports version " + compatibilityVersion +
            " and later.";
   }

   /**
    * Wraps the colour in new ItemProperties only if the item has none; a null colour leaves the
    * item untouched.
    */
   private static void setColor(Item item, Color color) {
      if ((color != null) && (item.getProperties() == null)) {
         item.setProperties(new ItemProperties(color));
      }
   }

   /**
    * A layer name is the rest of the Z line, with leading spaces and tabs removed.
    */
   private static String s_readLayer(StreamTokenizer tokenizer)
         throws IOException {
      return s_readToEndOfLine(tokenizer);
   }

   /**
    * Rebuilds the syntax that the StreamTokenizer constructor sets up, because s_readToEndOfLine
    * calls resetSyntax and wipes it.
    */
   private static void initDefaultStreamTokenizer(StreamTokenizer tokenizer) {
      tokenizer.wordChars('a','z');
      tokenizer.wordChars('A','Z');
      // Characters 160 to 255 count as letters, so words may contain them; characters above 255
      // are always treated as letters by StreamTokenizer.
      tokenizer.wordChars(160,255);
      tokenizer.whitespaceChars(0,32);
      tokenizer.commentChar('/');
      tokenizer.quoteChar('"');
      tokenizer.quoteChar('\'');
      tokenizer.parseNumbers();
   }

   private static void initTokenizer(StreamTokenizer tokenizer) {
      tokenizer.eolIsSignificant(false);
      tokenizer.slashSlashComments(true);
      tokenizer.slashStarComments(true);
      tokenizer.whitespaceChars(',',',');
      tokenizer.parseNumbers();
      // The apostrophe stops opening a quoted string and comes back as a single-character token.
      tokenizer.ordinaryChar('\'');
   }

   /**
    * Drops tokens until s_readJunkToken sees a known tag or end of file, which it pushes back for
    * the main loop.
    */
   private static void s_readPastJunkTokens(StreamTokenizer tokenizer)
         throws IOException {
      while(s_readJunkToken(tokenizer)) {
      }
   }

   /**
    * Reads one token. A known command or end of file is pushed back.
    *
    * @return False if a known command or end of file is found. True in all other cases.
    */
   private static boolean s_readJunkToken(StreamTokenizer tokenizer)
         throws IOException {
      // Numbers, quoted strings, ordinary characters and unknown words all count as junk and are
      // dropped.
      boolean gotToken = true;
      int t = tokenizer.nextToken();

      if (t == StreamTokenizer.TT_WORD) {
         if (isCommandToken(tokenizer.sval)) {
            gotToken = false;
            // Pushed back so the main loop reads the tag again and dispatches it.
            tokenizer.pushBack();
         }
      }
      else if (t == StreamTokenizer.TT_EOF) {
         gotToken = false;
         tokenizer.pushBack();
      }

      return gotToken;
   }

   /**
    * Must list every tag the main loop dispatches, otherwise skipping junk would swallow that tag
    * and its data; Version is not listed, so a stray Version word is dropped as junk.
    */
   private static boolean isCommandToken(String token) {
      return Tag.SIGNATURE.equals(token) ||
            Tag.MENUNAME.equals(token) ||
            Tag.LINE.equals(token) ||
            Tag.DASHED_LINE.equals(token) ||
            Tag.CIRCLE.equals(token) ||
            Tag.ELLIPSE.equals(token) ||
            Tag.ARC.equals(token) ||
            Tag.POLYGON.equals(token) ||
            Tag.TEXT.equals(token) ||
            Tag.FIXTURE.equals(token) ||
            Tag.FREQUENCY.equals(token) ||
            Tag.HENKEL8.equals(token) ||
            Tag.HENKEL4.equals(token) ||
            Tag.GAUGES8.equals(token) ||
            Tag.GAUGES4.equals(token) ||
            Tag.MEASUREMENTS.equals(token) ||
            Tag.STRINGLENGTH8.equals(token) ||
            Tag.STRINGLENGTH4.equals(token) ||
            Tag.STRINGTENSION8.equals(token) ||
            Tag.STRINGTENSION4.equals(token) ||
            Tag.STRINGANGLE.equals(token) ||
            Tag.BALANCE.equals(token) ||
            Tag.RACKPATTERNS.equals(token) ||
            Tag.RACKPATTERNINCHES.equals(token) ||
            Tag.PINPOINT.equals(token) ||
            Tag.COLOR.equals(token) ||
            Tag.LAYER.equals(token) ||
            Tag.COMMENT.equals(token);
   }

   /**
    * R and D values are read the same way: the rest of the line as text.
    */
   private static String s_readSignature(StreamTokenizer tokenizer)
         throws IOException {
      String signatureName = s_readToEndOfLine(tokenizer);

      return signatureName;
   }

   /**
    * Reads a single number; anything else fails the parse.
    */
   private static double s_readFrequency(StreamTokenizer tokenizer)
         throws IOException {
      int t = tokenizer.nextToken();

      s_assert(t == StreamTokenizer.TT_NUMBER,tokenizer);

      return tokenizer.nval;
   }

   /**
    * Line number for messages: the tokenizer's own count plus the lines consumed by
    * s_readToEndOfLine that the tokenizer did not count.
    */
   private static int lines(StreamTokenizer tokenizer) {
      return tokenizer.lineno() + forgottenLines;
   }
   /**
    * Bumped once per s_readToEndOfLine call and reset by parse.
    */
   private static int forgottenLines=0; // Sorry for the hack

   /**
    * Returns the rest of the current line as text and leaves the tokenizer at the start of the
    * next line with its normal syntax restored. Example: after the tag R, the input "  My
    * name\r\n" gives "My name".
    */
   public static String s_readToEndOfLine(StreamTokenizer tokenizer)
         throws IOException {
      // With no syntax every character below 256 comes back as its own token, so spaces, digits
      // and quotes are kept as text; TT_EOL equals the newline character, so the loop stops at the
      // newline.
      tokenizer.resetSyntax();
      tokenizer.eolIsSignificant(true);

      int t = tokenizer.nextToken();
      StringBuilder sb = new StringBuilder();

      while(t != StreamTokenizer.TT_EOL && t != StreamTokenizer.TT_EOF) {
         // Ignore leading white space
         boolean whites = (sb.length() == 0);

         // Spaces and tabs are dropped only while nothing has been collected yet, so inner spaces
         // such as in "My name" stay.
         whites = whites && ((t == ' ') || (t == '\t'));
         //DOS eol
         whites = whites || ((t == '\r'));
         whites = whites || ((t == '\n'));

         // Cast may cause losing data, but I handle that further down
         if (!whites) {
            // Single-character tokens have their character code as type; a word token, which after
            // resetSyntax can only be built from characters above 255, has a negative type and
            // goes to translateDosToken.
            if (tokenizer.ttype >= 0) {
               sb.append((char)t);
            }
            else {
               sb.append(translateDosToken(tokenizer));
            }
         }
         t = tokenizer.nextToken();
      }

      // Both setups are needed to rebuild the tokenizer state. The newline was consumed as an
      // ordinary character, so the tokenizer did not count it and forgottenLines makes up for it;
      // end of file also adds one.
      initDefaultStreamTokenizer(tokenizer);
      initTokenizer(tokenizer);

      // This method is supposed to eat an entire line, so let the client know
      // about this just silently eated line
      forgottenLines++;

      return sb.toString();
   }

   /**
    * Maps each character of a word token through a fixed table of replacements; characters outside
    * the table become the placeholder returned by tokenFailure. Each source character in the table
    * is above 255, which is why they arrive as word tokens.
    */
   private static String translateDosToken(StreamTokenizer tokenizer) {
      StringBuilder sb = new StringBuilder();

      if (tokenizer.ttype == StreamTokenizer.TT_WORD) {
         String word = tokenizer.sval;
         // Diagnostics on standard error: the word, its length, the code of its first character
         // and its UTF-8 bytes.
         System.err.print("DOS token: '" + word + "'" + ", length: " +
               word.length() + ", first char: " + (int)word.charAt(0) + " ");

         byte[] bytes = word.getBytes(StandardCharsets.UTF_8);
         System.err.print(" Bytes: " + bytes + "\n");
         for (int i = 0;i < bytes.length;i ++ ) {
            System.err.println("" + i + ": " + bytes[i]);
         }

         // Translation is per character, so a word of two listed characters gives two replacement
         // characters.
         for (int i = 0;i < word.length();i ++ ) {
            char c = word.charAt(i);

            switch (c) {
            case '\u2020':
               sb.append('\u00e5');
               break;
            case '\u201e':
               sb.append('\u00e4');
               break;
            case '\u201d':
               sb.append('\u00f6');
               break;
            case '\u017d':
               sb.append('\u00c4');
               break;
            case '\u2122':
               sb.append('\u00d6');
               break;
            case '\ufffd':
               sb.append('\u00fc');
               break;
            case '\u0161':
               sb.append('\u00dc');
               break;
            // Unlisted characters are logged and replaced, so the text keeps one character per
            // input character.
            default:
               sb.append(tokenFailure(tokenizer,c));
            }
         }
      }
      else {
         // Any non-word token reaching here is logged and replaced by the placeholder character.
         sb.append(tokenFailure(tokenizer,tokenizer.ttype));
      }

      return sb.toString();
   }

   /**
    * Logs the character code, the line number from lines and the token type, and returns '@' for
    * the caller to insert in place of the character.
    */
   private static char tokenFailure(StreamTokenizer tokenizer, int t) {
      System.err.println("Parse error: Couldn't interpret character represented by " +
            t + " at line " + lines(tokenizer) + "(tokentype: " +
            s_tokentype2String(tokenizer.ttype) + ").");

      return '@';
   }

   /**
    * Names the four StreamTokenizer constants, otherwise shows the value as a character if it is a
    * defined code point, else as a number.
    */
   private static String s_tokentype2String(int type) {
      String s;

      if (type == StreamTokenizer.TT_EOF) {
         s="TT_EOF";
      }
      else if (type == StreamTokenizer.TT_EOL) {
         s="TT_EOL";
      }
      else if (type == StreamTokenizer.TT_NUMBER) {
         s="TT_NUMBER";
      }
      else if (type == StreamTokenizer.TT_WORD) {
         s="TT_WORD";
      }
      else if (Character.isDefined(type)) {
         s = String.valueOf((char)type);
      }
      else {
         s = "(Unknown value: " + type + ")";
      }

      return s;
   }

   /**
    * A P tag's data is a run of x y pairs ending at the first non-number, which is pushed back.
    */
   private static List<Point2D.Double> s_readPinPoints(StreamTokenizer tokenizer)
         throws IOException {
      return s_readPinPointCoordinates(tokenizer);
   }

   /**
    * Reads the name as the rest of the F line, then one optional x y pair; with no number after
    * the name the position is null.
    */
   private static Fixture s_readFixture(StreamTokenizer tokenizer)
         throws IOException {
      String name = s_readToEndOfLine(tokenizer);
      Point2D.Double position = s_readPointCoordinate(tokenizer);

      return new Fixture(name,position);
   }

   /**
    * Example: "1 2 3 4 Z" gives the points (1,2) and (3,4) and leaves Z for the main loop; with no
    * leading number the list is empty.
    */
   private static List<Point2D.Double> s_readPinPointCoordinates(StreamTokenizer tokenizer)
         throws IOException {
      List<Point2D.Double> coordinates = new ArrayList<Point2D.Double>();
      Point2D.Double coordinate = s_readPointCoordinate(tokenizer);

      while (coordinate != null) {
         coordinates.add(coordinate);
         coordinate = s_readPointCoordinate(tokenizer);
      }

      return coordinates;
   }

   /**
    * Returns null and pushes the token back when no number follows; once an x is read, a y must
    * follow or the parse fails.
    */
   private static Point2D.Double s_readPointCoordinate(StreamTokenizer tokenizer)
         throws IOException {
      Point2D.Double pt = null;
      int t = tokenizer.nextToken();

      if (t == StreamTokenizer.TT_NUMBER) {
         double x = tokenizer.nval;

         t = tokenizer.nextToken();
         s_assert(t == StreamTokenizer.TT_NUMBER,tokenizer);
         pt = new Point2D.Double(x,tokenizer.nval);
      }
      else {
         tokenizer.pushBack();
      }

      return pt;
   }

   /**
    * Reads the dash scale, requires and drops one word, then reads x1 y1 x2 y2 groups. Example: "L
    * 1.5 w 0 0 10 10 10 10 20 0" gives two LineItems in one composite.
    */
   private static Item s_readLines(StreamTokenizer tokenizer, boolean hasDashedLines)
         throws IOException {
      int t = tokenizer.nextToken();

      s_assert(t == StreamTokenizer.TT_NUMBER,tokenizer);

      double dashScale = tokenizer.nval;

      t = tokenizer.nextToken();
      s_assert(t == StreamTokenizer.TT_WORD,tokenizer);

      return s_readLineCoordinates(tokenizer,dashScale,hasDashedLines);
   }

   /**
    * Returns null when the first group is missing, so a tag with no coordinates adds nothing to
    * the layer.
    */
   private static Item s_readLineCoordinates(StreamTokenizer tokenizer,
                                             double dashScale,
                                             boolean hasDashedLines)
                                                   throws IOException {
      LineItem line = s_readLineCoordinatePair(tokenizer,dashScale,hasDashedLines);
      CompositeItem items = null;

      while (line != null) {
         if (items == null) {
            items = new CompositeItem(line);
         }
         else {
            items.initAddPart(line);
         }
         line = s_readLineCoordinatePair(tokenizer,dashScale,hasDashedLines);
      }

      return items;
   }

   /**
    * Four numbers make a line; a missing number after the first fails the parse, while a first
    * token that is not a number is pushed back and ends the run.
    */
   private static LineItem s_readLineCoordinatePair(StreamTokenizer tokenizer,
                                                    double dashScale,
                                                    boolean hasDashedLines)
                                                          throws IOException {
      int t = tokenizer.nextToken();
      LineItem line = null;

      if (t == StreamTokenizer.TT_NUMBER) {
         double x1 = tokenizer.nval;

         s_assert(tokenizer.nextToken() == StreamTokenizer.TT_NUMBER,tokenizer);
         double y1 = tokenizer.nval;

         s_assert(tokenizer.nextToken() == StreamTokenizer.TT_NUMBER,tokenizer);
         double x2 = tokenizer.nval;

         s_assert(tokenizer.nextToken() == StreamTokenizer.TT_NUMBER,tokenizer);
         double y2 = tokenizer.nval;
         line = new LineItem(x1,y1,x2,y2,dashScale,hasDashedLines);
      }
      else {
         tokenizer.pushBack();
      }

      return line;
   }

   /**
    * Reads three numbers as red, green and blue, truncating fractions, so 12.9 becomes 12. Returns
    * null instead of a colour if any value is 256 or more, for example "300 0 0".
    */
   private static Color s_readColor(StreamTokenizer tokenizer)
         throws IOException {
      int t = tokenizer.nextToken();

      s_assert(t == StreamTokenizer.TT_NUMBER,tokenizer);

      int red = (int)tokenizer.nval;

      t = tokenizer.nextToken();
      s_assert(t == StreamTokenizer.TT_NUMBER,tokenizer);

      int green = (int)tokenizer.nval;

      t = tokenizer.nextToken();
      s_assert(t == StreamTokenizer.TT_NUMBER,tokenizer);

      int blue = (int)tokenizer.nval;

      if (! (red < 256 && green < 256 && blue < 256)) {
         return null;
      }

      return new Color(red,green,blue);
   }

   /**
    * Reads a vertex count and a colour, then polygons of exactly that many vertices while the next
    * token is a number. Example: "A 3 255 0 0 0 0 1 0 0 1 5 5 6 5 5 6" gives two red triangles.
    */
   private static Item s_readPolygons(StreamTokenizer tokenizer)
         throws IOException {
      int t = tokenizer.nextToken();
      s_assert(t == StreamTokenizer.TT_NUMBER,tokenizer);

      int points = (int)tokenizer.nval;

      Color color = s_readColor(tokenizer);
      // Unlike the Q tag, a polygon colour out of range fails the parse.
      s_assert(color != null,tokenizer);
      Item items = s_readPolygonsCoordinates(tokenizer,points);
      // A tag without coordinates gives null, which adds nothing.
      if (items != null) {
         items.setProperties(new ItemProperties(color));
      }

      return items;
   }

   /**
    * Collects polygons into one composite, returning null if the first one is absent.
    */
   private static Item s_readPolygonsCoordinates(StreamTokenizer tokenizer,int points)
         throws IOException {
      FilledPolygonItem polygon = s_readPolygonCoordinates(tokenizer,points);
      CompositeItem polygons = null;

      while (polygon != null) {
         if (polygons == null) {
            polygons = new CompositeItem(polygon);
         }
         else {
            polygons.initAddPart(polygon);
         }
         polygon = s_readPolygonCoordinates(tokenizer,points);
      }

      return polygons;
   }

   /**
    * Peeks at one token and pushes it back; only when it is a number does it read maxPoints x y
    * pairs, each of which must be present.
    */
   private static FilledPolygonItem s_readPolygonCoordinates(StreamTokenizer tokenizer,int maxPoints)
         throws IOException {
      FilledPolygonItem polygon = null;
      int t = tokenizer.nextToken();

      tokenizer.pushBack();

      if (t == StreamTokenizer.TT_NUMBER) {
         polygon = new FilledPolygonItem(maxPoints);
         for (int index=0;index < maxPoints;index ++) {
            double x;
            double y;
            s_assert(tokenizer.nextToken() == 
                  StreamTokenizer.TT_NUMBER,tokenizer);

            x = tokenizer.nval;
            s_assert(tokenizer.nextToken() == StreamTokenizer.TT_NUMBER,tokenizer);
            y = tokenizer.nval;
            polygon.initAddVertex(x,y);
         }
      }

      return polygon;
   }

   /**
    * Turns a false condition into a ParseException with the line from lines, prints its stack
    * trace and rethrows it inside a RuntimeException that parse unwraps.
    */
   static final void s_assert(boolean b, StreamTokenizer tokenizer) {
      if (b == false) {
         try {
            throw new ParseException("Parse Error at line " + lines(tokenizer) + ": Assertion failed!",tokenizer.lineno());
         }
         catch (ParseException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
         }
      }
   }

   /**
    * Tag words of the format; digits continue a word in StreamTokenizer, so H8, TG4 and RPI each
    * read as one word, not a word followed by a number.
    */
   private static class Tag {
      static final String POLYGON = "A";
      static final String BALANCE = "B";
      static final String CIRCLE = "C";
      static final String MENUNAME = "D";
      static final String ELLIPSE = "E";
      static final String FIXTURE = "F";
      static final String FREQUENCY = "FR";
      static final String ARC = "G";
      static final String HENKEL4 = "H4";
      static final String HENKEL8 = "H8";
      static final String DASHED_LINE = "K";
      static final String LINE = "L";
      static final String MEASUREMENTS = "M";
      static final String STRINGLENGTH8 = "M8";
      static final String STRINGLENGTH4 = "M4";
      static final String PINPOINT = "P";
      static final String COLOR = "Q";
      static final String SIGNATURE = "R";
      static final String RACKPATTERNS = "RP";
      static final String RACKPATTERNINCHES = "RPI";
      static final String TEXT = "T";
      static final String GAUGES8 = "TG8";
      static final String GAUGES4 = "TG4";
      static final String STRINGTENSION8 = "T8";
      static final String STRINGTENSION4 = "T4";
      static final String STRINGANGLE = "V";
      static final String VERSION = "Version";
      static final String COMMENT = "XX";
      static final String LAYER = "Z";
   }

   /**
    * Header is "Quaredex Data File Version n" or "Quaredex Pinpoints File Version n". Older
    * files may start directly with "Version n". Anything after the number on that line is ignored.
    */
   private static class HeaderReader {
      /**
       * Reads the optional Quaredex type words, then Version and its number, and drops the rest of
       * the line. Example: "Version 2.5" followed by a P tag gives a PINPOINTS header at version
       * 2.5.
       */
      public static Header s_read(StreamTokenizer tokenizer)
            throws IOException, ParseException {
         Header.Filetype filetype = null;

         s_assert(tokenizer.nextToken() == StreamTokenizer.TT_WORD,tokenizer);
         // When the first word is not Quaredex it is pushed back so it can be checked as the
         // Version word.
         if (tokenizer.sval.equals("Quaredex")) {
            filetype = s_readFiletype(tokenizer);
         }
         else {
            tokenizer.pushBack();
         }
         s_assert(tokenizer.nextToken() == StreamTokenizer.TT_WORD,tokenizer);
         s_assert(Tag.VERSION.equals(tokenizer.sval),tokenizer);
         s_assert(tokenizer.nextToken() == StreamTokenizer.TT_NUMBER,tokenizer);

         double version = tokenizer.nval;

         // Anything after the version number on the header line is discarded here.
         s_readToEndOfLine(tokenizer);

         // A header without the type words is an error from version 3 on; older files get a type
         // from the first tag.
         if (filetype == null) {
            if (version >= 3) {
               throw new ParseException("Missing file type info.",lines(tokenizer));
            }

            // Versions before 3 were not considering the file type.
            // So it is added as it was found in the files.
            // Files that defines only constructions should be data files
            // and files that only defines pins should be pinpoint files.

            if (s_isNextTokenPinPointTag(tokenizer)) {
               filetype = Header.Filetype.PINPOINTS;
            }
            else {
               filetype = Header.Filetype.DATA;
            }
         }
         return new Header(filetype,version);
      }

      /**
       * Accepts exactly "Data" or "Pinpoints" followed by "File"; any other word fails the parse.
       */
      private static Header.Filetype s_readFiletype(StreamTokenizer tokenizer)
            throws IOException {
         Header.Filetype filetype;

         s_assert(tokenizer.nextToken() == StreamTokenizer.TT_WORD,tokenizer);
         String type = tokenizer.sval;

         if ("Data".equals(type)) {
            filetype = Header.Filetype.DATA;
         }
         else {
            s_assert("Pinpoints".equals(type),tokenizer);
            filetype = Header.Filetype.PINPOINTS;
         }
         s_assert(tokenizer.nextToken() == StreamTokenizer.TT_WORD,tokenizer);
         s_assert("File".equals(tokenizer.sval),tokenizer);

         return filetype;
      }

      /**
       * Peeks at the next token and always pushes it back, so the main loop still reads it; at end
       * of file the result is false, giving a DATA header.
       */
      private static boolean s_isNextTokenPinPointTag(StreamTokenizer tokenizer)
            throws IOException {
         boolean result = tokenizer.nextToken() == StreamTokenizer.TT_WORD &&
               Tag.PINPOINT.equals(tokenizer.sval);

         tokenizer.pushBack();

         return result;
      }
   }

   /**
    * G tag: two angles in radians, then a word that is dropped, then x y radius triples, each
    * becoming an ArcItem in one composite.
    */
   private static class ArcReader {
      private static Item s_read(StreamTokenizer tokenizer)
            throws IOException {
         int t = tokenizer.nextToken();

         s_assert(t == StreamTokenizer.TT_NUMBER,tokenizer);

         // Radians to degrees: for example 1.5707963 gives about 90.0.
         double startAngle = (tokenizer.nval*180.0)/Math.PI;
         t = tokenizer.nextToken();

         s_assert(t == StreamTokenizer.TT_NUMBER,tokenizer);

         double endAngle = (tokenizer.nval*180.0)/Math.PI;

         t = tokenizer.nextToken();
         s_assert(t == StreamTokenizer.TT_WORD,tokenizer);

         return s_readArcCoordinates(tokenizer,startAngle,endAngle);
      }

      private static Item s_readArcCoordinates(StreamTokenizer tokenizer,
                                               double startAngle,
                                               double endAngle)
                                                     throws IOException {
         CircleItem arc = s_readArcCoordinate(tokenizer,startAngle,endAngle);
         CompositeItem arcs = null;

         while (arc != null) {
            if (arcs == null) {
               arcs = new CompositeItem(arc);
            }
            else {
               arcs.initAddPart(arc);
            }
            arc = s_readArcCoordinate(tokenizer,startAngle,endAngle);
         }

         return arcs;
      }

      /**
       * A non-number ends the run and is pushed back; after an x, both y and radius must follow.
       */
      private static CircleItem s_readArcCoordinate(StreamTokenizer tokenizer,
                                                    double startAngle,
                                                    double endAngle)
                                                          throws IOException {
         int t = tokenizer.nextToken();
         ArcItem arc = null;

         if (t == StreamTokenizer.TT_NUMBER) {
            double x = tokenizer.nval;

            t = tokenizer.nextToken();
            s_assert(t == StreamTokenizer.TT_NUMBER,tokenizer);

            double y = tokenizer.nval;

            t = tokenizer.nextToken();
            s_assert(t == StreamTokenizer.TT_NUMBER,tokenizer);

            double radius = tokenizer.nval;
            arc = new ArcItem(x,y,radius,startAngle,endAngle);
         }
         else {
            tokenizer.pushBack();
         }

         return arc;
      }
   }

   /**
    * T tag: a size and a colour line, then one text record per line, each x y followed by the text
    * to end of line.
    */
   private static class TextReader {
      private static Item s_read(StreamTokenizer tokenizer)
            throws IOException {
         int t = tokenizer.nextToken();

         s_assert(t == StreamTokenizer.TT_NUMBER,tokenizer);

         double size = tokenizer.nval;
         Color color = s_readColor(tokenizer);
         s_assert(color != null,tokenizer);
         // Drops the rest of the tag line so the first record starts on the next line.
         s_readToEndOfLine(tokenizer);
         Item texts = s_readTexts(tokenizer,size);
         // A tag without records gives null, which adds nothing.
         if (texts != null) {
            texts.setProperties(new ItemProperties(color));
         }

         return texts;
      }

      private static Item s_readTexts(StreamTokenizer tokenizer,
                                      double size)
                                            throws IOException {
         TextItem text = s_readText(tokenizer,size);
         CompositeItem texts = null;

         while (text != null) {
            if (texts == null) {
               texts = new CompositeItem(text);
            }
            else {
               texts.initAddPart(text);
            }
            text = s_readText(tokenizer,size);
         }

         return texts;
      }

      /**
       * Example: "10 20 Hello world" gives a TextItem at (10,20) with the text "Hello world"; a
       * non-number first token ends the run and is pushed back.
       */
      private static TextItem s_readText(StreamTokenizer tokenizer, double size)
            throws IOException {
         int t = tokenizer.nextToken();
         TextItem text = null;

         if (t == StreamTokenizer.TT_NUMBER) {
            double x = tokenizer.nval;

            t = tokenizer.nextToken();
            s_assert(t == StreamTokenizer.TT_NUMBER,tokenizer);

            double y = tokenizer.nval;

            text = new TextItem(s_readToEndOfLine(tokenizer),x,y,size);
         }
         else {
            tokenizer.pushBack();
         }

         return text;
      }
   }

   /**
    * C tag: F or H, then a dropped word, then x y radius triples; F makes FilledCircleItem, H
    * makes CircleItem.
    */
   private static class CircleReader {
      private static Item s_read(StreamTokenizer tokenizer)
            throws IOException {
         s_assert(tokenizer.nextToken() == StreamTokenizer.TT_WORD,tokenizer);

         String commandString = tokenizer.sval;
         // Any word other than F or H fails the parse.
         s_assert(commandString.equals("F") || commandString.equals("H"),tokenizer);

         boolean filled = commandString.equals("F");

         int t = tokenizer.nextToken();

         s_assert(t == StreamTokenizer.TT_WORD,tokenizer);

         return s_readCircleCoordinates(tokenizer,filled);
      }

      private static Item s_readCircleCoordinates(StreamTokenizer tokenizer,
                                                  boolean filled)
                                                        throws IOException {
         CircleItem circle = s_readCircleCoordinate(tokenizer,filled);
         CompositeItem circles = null;

         while (circle != null) {
            if (circles == null) {
               circles = new CompositeItem(circle);
            }
            else {
               circles.initAddPart(circle);
            }
            circle = s_readCircleCoordinate(tokenizer,filled);
         }

         return circles;
      }

      private static CircleItem s_readCircleCoordinate(StreamTokenizer tokenizer,
                                                       boolean filled)
                                                             throws IOException {
         int t = tokenizer.nextToken();
         CircleItem circle = null;

         if (t == StreamTokenizer.TT_NUMBER) {
            double x = tokenizer.nval;

            s_assert(tokenizer.nextToken() == StreamTokenizer.TT_NUMBER,tokenizer);

            double y = tokenizer.nval;

            s_assert(tokenizer.nextToken() == StreamTokenizer.TT_NUMBER,tokenizer);

            double radius = tokenizer.nval;

            // Both kinds share the type CircleItem, so one composite can hold the whole run.
            circle = ((filled) ? new FilledCircleItem(x,y,radius) : 
                  new CircleItem(x,y,radius));
         }
         else {
            tokenizer.pushBack();
         }

         return circle;
      }
   }

   /**
    * E tag: F or H, a dropped word, then x y w h a groups of five numbers, each one an EllipseItem
    * with the filled flag from F.
    */
   private static class EllipseReader {
      private static Item s_read(StreamTokenizer tokenizer)
            throws IOException {
         s_assert(tokenizer.nextToken() == StreamTokenizer.TT_WORD,tokenizer);

         String commandString = tokenizer.sval;
         s_assert(commandString.equals("F") || commandString.equals("H"),tokenizer);

         boolean filled = commandString.equals("F");

         int t = tokenizer.nextToken();

         s_assert(t == StreamTokenizer.TT_WORD,tokenizer);

         return s_readEllipseCoordinates(tokenizer,filled);
      }

      private static Item s_readEllipseCoordinates(StreamTokenizer tokenizer,
                                                   boolean filled)
                                                         throws IOException {
         EllipseItem ellipse = s_readEllipseData(tokenizer,filled);
         CompositeItem ellipses = null;

         while (ellipse != null) {
            if (ellipses == null) {
               ellipses = new CompositeItem(ellipse);
            }
            else {
               ellipses.initAddPart(ellipse);
            }
            ellipse = s_readEllipseData(tokenizer,filled);
         }

         return ellipses;
      }

      /**
       * After the first number, all four following numbers must be present or the parse fails.
       */
      private static EllipseItem s_readEllipseData(StreamTokenizer tokenizer,
                                                   boolean filled)
                                                         throws IOException {
         int t = tokenizer.nextToken();
         EllipseItem ellipse = null;

         if (t == StreamTokenizer.TT_NUMBER) {
            double x = tokenizer.nval;

            s_assert(tokenizer.nextToken() == StreamTokenizer.TT_NUMBER,tokenizer);
            double y = tokenizer.nval;
            s_assert(tokenizer.nextToken() == StreamTokenizer.TT_NUMBER,tokenizer);
            double w = tokenizer.nval;
            s_assert(tokenizer.nextToken() == StreamTokenizer.TT_NUMBER,tokenizer);
            double h = tokenizer.nval;
            s_assert(tokenizer.nextToken() == StreamTokenizer.TT_NUMBER,tokenizer);
            double a = tokenizer.nval;
            ellipse = new EllipseItem(x,y,w,h,a,filled);
         }
         else {
            tokenizer.pushBack();
         }

         return ellipse;
      }
   }

   /**
    * RPI tag: a dropped word, the fixture position, the rest of that line as inch type, then
    * points until one without a label.
    */
   private static class RackPatternIReader {
      /**
       * Reads tokens and interprets them as a {@code RackPatternInches},
       * parsed by method {@link #s_readPoints(StreamTokenizer)}.<br>
       * The first token should be a word, followed by a number giving the
       * position of the fixture. The rest of that line represents the inch
       * type of the pattern.
       *
       * @param tokenizer Reads the input.
       * @return A new {@code RackPatternInches} object with parsed contents.
       */
      public RackPatternInches read(StreamTokenizer tokenizer) throws IOException {
         int t = tokenizer.nextToken();
         s_assert(t == StreamTokenizer.TT_WORD,tokenizer);
         t = tokenizer.nextToken();
         s_assert(t == StreamTokenizer.TT_NUMBER,tokenizer);
         double xFixture = tokenizer.nval;
         String inchType = s_readToEndOfLine(tokenizer);

         RackPatternInches rackPattern = s_readPoints(tokenizer);
         rackPattern.setXFixture(xFixture);
         rackPattern.setInchType(inchType);

         return rackPattern;
      }

      /**
       * Reads tokens and interprets them as {@code RackPatternInchesPoint:s}
       * until a point without a label is read. Creates a new
       * {@code RackPatternInches} object and adds the parsed points to it,
       * including the last one.
       *
       * @param tokenizer Reads the input.
       * @return A new {@code RackPatternInches} with parsed contents.
       */
      private static RackPatternInches s_readPoints(StreamTokenizer tokenizer) throws IOException {
         RackPatternInches rackPatern = new RackPatternInches();
         RackPatternInchesPoint point = s_readPoint(tokenizer);

         // Ends only on a point whose getLabel() is null. Every point needs two leading numbers, so
         // the section cannot end on a non-number token. The terminating point is added as well.
         while (point.getLabel() != null) {
            rackPatern.addPoint(point);
            point = s_readPoint(tokenizer);
         }

         rackPatern.addPoint(point);

         return rackPatern;
      }

      /**
       * Reads tokens and interprets them as an {@code i} and an {@code x}
       * value. These may be followed by two more numbers and a label, read
       * to the end of the line; if present, both numbers must be present.
       *
       * @param tokenizer Reads the input.
       * @return A new {@code RackPatternInchesPoint}.
       * @throws IOException Thrown by {@code StreamTokenizer}:s read methods.
       */
      private static RackPatternInchesPoint s_readPoint(StreamTokenizer tokenizer)
            throws IOException {
         int t = tokenizer.nextToken();
         s_assert(t == StreamTokenizer.TT_NUMBER,tokenizer);
         // The index is truncated to an int, so 3.7 becomes 3.
         int i = (int)tokenizer.nval;

         t = tokenizer.nextToken();
         s_assert(t == StreamTokenizer.TT_NUMBER,tokenizer);

         double x = tokenizer.nval;
         RackPatternInchesPoint rackPoint;

         // If a third number follows, a fourth is required and the rest of the line is the label.
         // Otherwise the token is pushed back, and the point gets a null label and zeros.
         if (tokenizer.nextToken() == StreamTokenizer.TT_NUMBER) {
            double heightFactor = tokenizer.nval;

            t = tokenizer.nextToken();

            s_assert(t == StreamTokenizer.TT_NUMBER,tokenizer);

            double yPositionFactor = tokenizer.nval;
            String label = s_readToEndOfLine(tokenizer);

            rackPoint = new RackPatternInchesPoint(i,x,label,heightFactor,yPositionFactor);
         }
         else {
            tokenizer.pushBack();
            rackPoint = new RackPatternInchesPoint(i,x,null,0,0);
         }

         return rackPoint;
      }
   }

   /**
    * RP tag: a category word, the fixture position, a first rack 2 position for RACK2 only, then i
    * x pairs until a non-number.
    */
   private static class RackPatternReader {
      /**
       * Matched against the input word with name(), so the file must contain exactly RACK1 or
       * RACK2.
       */
      enum Category {RACK1,RACK2}
      /**
       * Reads tokens and interprets them as a {@code RackPattern},
       * parsed by method {@link #s_readPoints(StreamTokenizer)}.<br>
       * The first token should be a string, corresponding to the
       * {@code name} of the category. The catefory name is followed by a number,
       * specifying the position of the fixture to which the category applies.
       * If the category is {@code RACK2}, the number is followed by another
       * number, specifying the {@code firstRack2Position}.
       *
       * @param tokenizer Reads the input.
       * @return A new {@code RackPattern} object with parsed contents.
       */
      public RackPattern read(StreamTokenizer tokenizer) throws IOException {
         int t = tokenizer.nextToken();
         s_assert(t == StreamTokenizer.TT_WORD,tokenizer);
         String categoryName = tokenizer.sval;
         Category category;
         // Any word other than RACK1 or RACK2 fails the parse.
         if (Category.RACK1.name().equals(categoryName)) {
            category = Category.RACK1;
         }
         else {
            s_assert(Category.RACK2.name().equals(categoryName),tokenizer);
            category = Category.RACK2;
         }
         t = tokenizer.nextToken();
         s_assert(t == StreamTokenizer.TT_NUMBER,tokenizer);
         double xFixture = tokenizer.nval;
         Double firstRack2Position = null;
         // For RACK1 firstRack2Position stays null and is set as null on the pattern.
         if (category == Category.RACK2) {
            t = tokenizer.nextToken();
            s_assert(t == StreamTokenizer.TT_NUMBER,tokenizer);
            firstRack2Position = tokenizer.nval;
         }

         RackPattern rackPattern = s_readPoints(tokenizer);
         rackPattern.setXFixture(xFixture);
         rackPattern.setFirstRack2Position(firstRack2Position);

         return rackPattern;
      }

      /**
       * Reads tokens and interprets them as {@code RackPatternPoint:s} until
       * tokens don't represent a {@code RackPatternPoint}. Creates a new
       * {@code RackPattern} object and adds the parsed points to it.
       *
       * @param tokenizer Reads the input.
       * @return A new {@code RackPattern} with parsed contents.
       */
      private static RackPattern s_readPoints(StreamTokenizer tokenizer) throws IOException {
         // Example: after "RP RACK2 12.5 3", the input "1 0.0 2 4.5 L" gives points (1,0.0) and
         // (2,4.5) and leaves L for the main loop.
         RackPattern rackPatern = new RackPattern();
         RackPatternPoint point = s_readPoint(tokenizer);

         while (point != null) {
            rackPatern.addPoint(point);
            point = s_readPoint(tokenizer);
         }

         return rackPatern;
      }

      /**
       * Reads tokens and interprets them as an {@code i} and an {@code x}
       * value.
       *
       * @param tokenizer Reads the input.
       * @return A new {@code RackPatternPoint} or {@code null}
       * @throws IOException Thrown by {@code StreamTokenizer}:s read methods.
       */
      private static RackPatternPoint s_readPoint(StreamTokenizer tokenizer)
            throws IOException {
         // A non-number ends the pattern and is pushed back; after an index, an x must follow.
         int t = tokenizer.nextToken();
         RackPatternPoint rackPoint = null;

         if (t == StreamTokenizer.TT_NUMBER) {
            int i = (int)tokenizer.nval;

            t = tokenizer.nextToken();
            s_assert(t == StreamTokenizer.TT_NUMBER,tokenizer);

            double x = tokenizer.nval;
            rackPoint = new RackPatternPoint(i,x);
         }
         else {
            tokenizer.pushBack();
         }

         return rackPoint;
      }
   }
}
