/*
 * Implements several unrelated callback interfaces on one class and picks per-callback behaviour
 * from the int mode fixed at construction. The encode path turns text into the cheapest sequence
 * of Aztec encoder states, sizes a symbol, draws its layers, mode message, bull's-eye and grid,
 * and scales the result into a BitMatrix. HTTP responses and failures are routed by mode: most
 * modes parse a JSON body into shared AppData or AppSettings state and announce completion through
 * EventBusManager. The remaining members are static helpers for permissions, lifecycle dispatch,
 * media data sources, six-bit character packing and profile-installer logging. getInstance lazily
 * creates a shared mode 0 instance, and other modes come from the constructors.
 */
package com.melriza.socialname.Utils;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Path;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModeDispatcher implements BarcodeWriter, ProfileInstallListener, MediaSourceSetter, HttpCallback, SegmentEncoder, FailureListener {

    /**
     * Shared instance filled lazily by getInstance; it is public and static, so any code can read
     * or assign it directly.
     */
    public static ModeDispatcher instance;
    /**
     * Selects the branch in onFailure and onResponse: 21 to 28 have their own branches, and any
     * other value, such as 0 from getInstance or 9 from the no-arg constructor, takes the default
     * branch.
     */
    public final int mode;

    public ModeDispatcher(int mode) {
        this.mode = mode;
    }

    /**
     * Mode 9 has no case of its own, so this instance uses the default branch of onFailure and of
     * onResponse.
     */
    public ModeDispatcher() {
        mode = 9;
    }

    /**
     * Builds an Aztec symbol in four phases: find the cheapest encoding of the bytes, choose a
     * layer count that fits data plus check bits, draw the base matrix, then scale it to width by
     * height. Hints may override the charset (default ISO-8859-1), the check-bit percentage
     * (default 33) and the layer count (0 means choose automatically). The format check comes
     * after the hints are read, so a bad hint value can throw before a wrong format is reported.
     */
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
        Charset charset = StandardCharsets.ISO_8859_1;
        int eccPercent = 33;
        int layers;
        if (hints != null) {
            QrHintType charsetKey = QrHintType.CHARACTER_SET;
            if (hints.containsKey(charsetKey)) {
                // Charset.forName throws for an unknown or illegal name, so a bad CHARACTER_SET
                // hint aborts encoding.
                charset = Charset.forName(hints.get(charsetKey).toString());
            }
            QrHintType eccKey = QrHintType.ERROR_CORRECTION;
            if (hints.containsKey(eccKey)) {
                eccPercent = Integer.parseInt(hints.get(eccKey).toString());
            }
            QrHintType layersKey = QrHintType.AZTEC_LAYERS;
            if (hints.containsKey(layersKey)) {
                // A negative value asks for a compact symbol and a positive one for a full-size
                // symbol; the explicit-layer branch below applies it.
                layers = Integer.parseInt(hints.get(layersKey).toString());
            } else {
                layers = 0;
            }
        } else {
            layers = 0;
        }
        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got ".concat(String.valueOf(format)));
        }
        byte[] bytes = contents.getBytes(charset);
        AztecTextEncoder textEncoder = new AztecTextEncoder(bytes);
        // The search keeps a list of candidate encoder states, starting from one initial state;
        // each input character expands every state into its useful successors, and pruneStates
        // trims the list before the next character.
        List states = Collections.singletonList(EncodeState.INITIAL);
        byte[] text = textEncoder.text;
        int index = 0;
        // index normally advances by one per pass, but a matched pair also sets index to
        // nextIndex, so the increment at the bottom skips both bytes.
        while (index < text.length) {
            int nextIndex = index + 1;
            byte nextChar;
            if (nextIndex < text.length) {
                nextChar = text[nextIndex];
            } else {
                // Past the end, nextChar is 0, which matches none of the pairs below, so the last
                // byte is always handled on its own.
                nextChar = 0;
            }
            byte current = text[index];
            // Two-character sequences that have their own punctuation code
            int pairCode;
            if (current == 13 && nextChar == 10) {
                pairCode = 2;
            } else if (current == 46 && nextChar == 32) {
                pairCode = 3;
            } else if (current == 44 && nextChar == 32) {
                pairCode = 4;
            } else if (current == 58 && nextChar == 32) {
                pairCode = 5;
            } else {
                pairCode = 0;
            }
            // For a pair, each state may latch or shift into mode 4 with the pair code. Two of the
            // pairs can also be written as two mode 2 codes (16 - pairCode, then 1). A state
            // already in a byte run may simply take both bytes raw.
            if (pairCode > 0) {
                LinkedList next = new LinkedList<>();
                for (EncodeState state : (List<EncodeState>) states) {
                    // closeBinaryShift ends any open byte run at index, so the next token starts
                    // after it; the raw-byte alternative below deliberately uses the unclosed
                    // state instead.
                    EncodeState ended = state.closeBinaryShift(index);
                    next.add(ended.latchTo(4, pairCode));
                    if (state.mode != 4) {
                        next.add(ended.shiftTo(4, pairCode));
                    }
                    if (pairCode == 3 || pairCode == 4) {
                        next.add(ended.latchTo(2, 16 - pairCode).latchTo(2, 1));
                    }
                    if (state.binaryShiftCount > 0) {
                        next.add(state.addBinaryShiftChar(index).addBinaryShiftChar(nextIndex));
                    }
                }
                states = AztecTextEncoder.pruneStates(next);
                index = nextIndex;
            } else {
                // For a single byte, every mode whose charMap entry is nonzero yields candidates.
                // A latch is added when the byte is missing from the current mode, or when the
                // target is the current mode or mode 2. A shift is added when the byte is missing
                // and shiftTable allows the shift. States already in a byte run, and states whose
                // mode lacks the byte, also get a raw-byte successor.
                LinkedList next = new LinkedList<>();
                for (EncodeState state : (List<EncodeState>) states) {
                    // Masking to 0..255 keeps bytes above 127 from becoming negative indexes into
                    // charMap.
                    char ch = (char) (text[index] & 0xff);
                    int[][] charMap = AztecTextEncoder.charMap;
                    boolean charInCurrentMode = charMap[state.mode][ch] > 0;
                    EncodeState ended = null;
                    for (int targetMode = 0; targetMode <= 4; targetMode++) {
                        int code = charMap[targetMode][ch];
                        if (code > 0) {
                            // The closed state is built once per input state and shared by every
                            // target mode's latch and shift.
                            if (ended == null) {
                                ended = state.closeBinaryShift(index);
                            }
                            if (!charInCurrentMode || targetMode == state.mode || targetMode == 2) {
                                next.add(ended.latchTo(targetMode, code));
                            }
                            if (!charInCurrentMode && AztecTextEncoder.shiftTable[state.mode][targetMode] >= 0) {
                                next.add(ended.shiftTo(targetMode, code));
                            }
                        }
                    }
                    if (state.binaryShiftCount > 0 || charMap[state.mode][ch] == 0) {
                        next.add(state.addBinaryShiftChar(index));
                    }
                }
                states = AztecTextEncoder.pruneStates(next);
            }
            index++;
        }
        // The state with the lowest cost under StateComparator wins. Closing its byte run at
        // text.length and following the previous links yields the tokens last to first, so
        // addFirst restores input order.
        EncodeState best = (EncodeState) Collections.min(states, new StateComparator(4, textEncoder));
        LinkedList<EncodedToken> tokens = new LinkedList<>();
        for (EncodedToken token = best.closeBinaryShift(text.length).token; token != null; token = token.previous) {
            tokens.addFirst(token);
        }
        BitBuffer bits = new BitBuffer();
        for (EncodedToken token : tokens) {
            token.appendTo(bits, text);
        }
        int dataBits = bits.size;
        // Check bits are eccPercent percent of the data plus 11. For 100 data bits at the default
        // 33, that is 33 + 11 = 44, so 144 bits must fit.
        int eccBits = eccPercent * dataBits / 100 + 11;
        int totalBits = dataBits + eccBits;
        int[] wordSizes = PostApi.wordSizes;
        boolean compact;
        int layerCount;
        int totalBitsInLayer;
        int wordSize;
        BitBuffer stuffed;
        found:
        {
            // Automatic sizing walks layer 0 to 32. Layers 0 to 3 mean compact symbols with 1 to 4
            // layers, and 4 to 32 mean full symbols with that many layers, so full symbols with 1
            // to 3 layers are never chosen here. Capacity is (88 or 112, plus 16 per layer) times
            // the layer count: a compact 2-layer symbol gives (88 + 32) * 2 = 240.
            if (layers == 0) {
                stuffed = null;
                wordSize = 0;
                for (int layer = 0; layer <= 32; layer++) {
                    compact = layer <= 3;
                    layerCount = compact ? layer + 1 : layer;
                    totalBitsInLayer = ((compact ? 88 : 112) + (layerCount << 4)) * layerCount;
                    if (totalBits <= totalBitsInLayer) {
                        // stuffBits depends only on the word size, so the stuffed copy is rebuilt
                        // only when this layer count's word size differs from the last one used.
                        if (stuffed == null || wordSize != wordSizes[layerCount]) {
                            wordSize = wordSizes[layerCount];
                            stuffed = PostApi.stuffBits(wordSize, bits);
                        }
                        // Only whole words count: with 240 bits and a word size of 7, 240 % 7 = 2
                        // leaves 238 usable bits.
                        int usableBits = totalBitsInLayer - totalBitsInLayer % wordSize;
                        // Compact symbols also cap the data at 64 words, because the mode message
                        // below stores the word count minus one in 6 bits.
                        if ((!compact || stuffed.size <= wordSize << 6) && stuffed.size + eccBits <= usableBits) {
                            break found;
                        }
                    }
                }
                // Reached only when no layer up to 32 holds the stuffed data plus the check bits.
                throw new IllegalArgumentException("Data too large for an Aztec code");
            }
            // An explicit -2 means a compact symbol with 2 layers and 5 a full one with 5; more
            // than 4 compact or 32 full layers is rejected.
            compact = layers < 0;
            layerCount = Math.abs(layers);
            if (layerCount > (compact ? 4 : 32)) {
                throw new IllegalArgumentException(String.format("Illegal value %s for layers",
                        Integer.valueOf(layers)));
            }
            totalBitsInLayer = ((compact ? 88 : 112) + (layerCount << 4)) * layerCount;
            wordSize = wordSizes[layerCount];
            int usableBits = totalBitsInLayer - totalBitsInLayer % wordSize;
            stuffed = PostApi.stuffBits(wordSize, bits);
            int stuffedSize = stuffed.size;
            // Unlike the automatic search, a layer choice that is too small is an error rather
            // than a reason to grow the symbol.
            if (eccBits + stuffedSize > usableBits) {
                throw new IllegalArgumentException("Data to large for user specified layer");
            }
            if (compact && stuffedSize > wordSize << 6) {
                throw new IllegalArgumentException("Data to large for user specified layer");
            }
        }
        // The drawing loop below reads exactly totalBitsInLayer positions from messageBits, one
        // per data module.
        BitBuffer messageBits = PostApi.checkWords(totalBitsInLayer, wordSize, stuffed);
        // The count of stuffed data words, which the mode message stores minus one.
        int messageWords = stuffed.size / wordSize;
        BitBuffer modeMessage = new BitBuffer();
        BitBuffer modeBits;
        // A compact mode message holds 2 bits of layer count minus one and 6 bits of word count
        // minus one, expanded by checkWords to 28 bits (seven per side). A full one holds 5 plus
        // 11 bits, expanded to 40 (ten per side).
        if (compact) {
            modeMessage.appendBits(layerCount - 1, 2);
            messageWords--;
            modeMessage.appendBits(messageWords, 6);
            modeBits = PostApi.checkWords(28, 4, modeMessage);
        } else {
            modeMessage.appendBits(layerCount - 1, 5);
            messageWords--;
            modeMessage.appendBits(messageWords, 11);
            modeBits = PostApi.checkWords(40, 4, modeMessage);
        }
        // baseSize is the symbol width without reference grid lines: 11 or 14, plus 4 per layer,
        // for example 19 for a compact 2-layer symbol.
        int baseSize = (compact ? 11 : 14) + (layerCount << 2);
        int[] alignmentMap = new int[baseSize];
        int matrixSize;
        // Compact symbols have no grid lines, so logical and physical coordinates are the same.
        if (compact) {
            for (int i = 0; i < baseSize; i++) {
                alignmentMap[i] = i;
            }
            matrixSize = baseSize;
        } else {
            // Full symbols insert a grid line at the center and another every 15 logical modules
            // outward, and alignmentMap skips those lines. For 4 layers, baseSize is 30, half is
            // 15, matrixSize is (14 / 15) * 2 + 31 = 31 and origCenter is 15. Positions 0..14 map
            // to 0..14 and 15..29 map to 16..30, leaving column 15 for the center line.
            int half = baseSize / 2;
            matrixSize = (half - 1) / 15 * 2 + (baseSize + 1);
            int origCenter = matrixSize / 2;
            for (int i = 0; i < half; i++) {
                int offset = i / 15 + i;
                alignmentMap[half - i - 1] = origCenter - offset - 1;
                alignmentMap[half + i] = offset + origCenter + 1;
            }
        }
        BitMatrix matrix = new BitMatrix(matrixSize, matrixSize);
        // Draw the data layers
        int rowOffset = 0;
        // Each layer is two modules thick and is filled as four sides of rowSize columns by 2
        // bits, so it uses 8 * rowSize bits. The layers add up to totalBitsInLayer: a compact
        // 2-layer symbol has rowSize 17 then 13, so 136 + 104 = 240 bits.
        for (int layer = 0; layer < layerCount; layer++) {
            int rowSize = ((layerCount - layer) << 2) + (compact ? 9 : 12);
            for (int column = 0; column < rowSize; column++) {
                int columnOffset = column << 1;
                for (int bit = 0; bit < 2; bit++) {
                    // The four tests read consecutive blocks of 2 * rowSize bits (offsets 0, 2, 4
                    // and 6 times rowSize) and place each block on the next side of the ring. The
                    // coordinates are rotated a quarter turn from one block to the next.
                    if (messageBits.get(rowOffset + columnOffset + bit)) {
                        int inner = layer << 1;
                        matrix.set(alignmentMap[inner + bit], alignmentMap[inner + column]);
                    }
                    if (messageBits.get((rowSize << 1) + rowOffset + columnOffset + bit)) {
                        int inner = layer << 1;
                        matrix.set(alignmentMap[inner + column], alignmentMap[baseSize - 1 - inner - bit]);
                    }
                    if (messageBits.get((rowSize << 2) + rowOffset + columnOffset + bit)) {
                        int outer = baseSize - 1 - (layer << 1);
                        matrix.set(alignmentMap[outer - bit], alignmentMap[outer - column]);
                    }
                    if (messageBits.get(rowSize * 6 + rowOffset + columnOffset + bit)) {
                        int inner = layer << 1;
                        matrix.set(alignmentMap[baseSize - 1 - inner - column], alignmentMap[inner + bit]);
                    }
                }
            }
            rowOffset += rowSize << 3;
        }
        // Draw the mode message around the center
        int center = matrixSize / 2;
        if (compact) {
            // Compact: 7 bits per side around the center. Two sides read forward (0-6, 7-13) and
            // two backward (20-14, 27-21), so the 28 bits run continuously around the ring.
            for (int i = 0; i < 7; i++) {
                int offset = center - 3 + i;
                if (modeBits.get(i)) {
                    matrix.set(offset, center - 5);
                }
                if (modeBits.get(i + 7)) {
                    matrix.set(center + 5, offset);
                }
                if (modeBits.get(20 - i)) {
                    matrix.set(offset, center + 5);
                }
                if (modeBits.get(27 - i)) {
                    matrix.set(center - 5, offset);
                }
            }
        } else {
            for (int i = 0; i < 10; i++) {
                // Full: 10 bits per side. i / 5 adds 1 for the second five bits, skipping the
                // center module where the grid line runs, so offsets span center - 5 to center + 5
                // without center itself.
                int offset = i / 5 + (center - 5 + i);
                if (modeBits.get(i)) {
                    matrix.set(offset, center - 7);
                }
                if (modeBits.get(i + 10)) {
                    matrix.set(center + 7, offset);
                }
                if (modeBits.get(29 - i)) {
                    matrix.set(offset, center + 7);
                }
                if (modeBits.get(39 - i)) {
                    matrix.set(center - 7, offset);
                }
            }
        }
        // Drawn after the mode message, with 5 for compact and 7 for full symbols, matching the
        // ring distance used for the mode message above.
        if (compact) {
            PostApi.drawBullsEye(matrix, center, 5);
        } else {
            PostApi.drawBullsEye(matrix, center, 7);
            // Draw the reference grid lines
            int i = 0;
            int j = 0;
            // Grid lines sit at center plus and minus j, with j stepping by 16 (15 logical modules
            // plus the line itself), and are dotted on every other module whose parity matches
            // center. i counts logical modules: a 30-wide base gives a bound of 15 - 1 = 14, so
            // only the j = 0 lines are drawn.
            while (i < baseSize / 2 - 1) {
                for (int k = center & 1; k < matrixSize; k += 2) {
                    int left = center - j;
                    matrix.set(left, k);
                    int right = center + j;
                    matrix.set(right, k);
                    matrix.set(k, left);
                    matrix.set(k, right);
                }
                i += 15;
                j += 16;
            }
        }
        // Scale the symbol up to the requested size
        int inputWidth = matrix.width;
        // The output is never smaller than the base matrix, and the symbol is scaled by the
        // largest whole factor that fits both ways and then centred. A 31-module symbol into 200
        // by 150 gets multiple min(6, 4) = 4, left padding (200 - 124) / 2 = 38 and top padding
        // (150 - 124) / 2 = 13.
        int outputWidth = Math.max(width, inputWidth);
        int inputHeight = matrix.height;
        int outputHeight = Math.max(height, inputHeight);
        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
        int leftPadding = (outputWidth - inputWidth * multiple) / 2;
        int topPadding = (outputHeight - inputHeight * multiple) / 2;
        BitMatrix output = new BitMatrix(outputWidth, outputHeight);
        int inputY = 0;
        int outputY = topPadding;
        while (inputY < inputHeight) {
            int outputX = leftPadding;
            int inputX = 0;
            while (inputX < inputWidth) {
                if (matrix.get(inputX, inputY)) {
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
                inputX++;
                outputX += multiple;
            }
            inputY++;
            outputY += multiple;
        }
        return output;
    }

    /**
     * Only mode 26 calls PostApi.onFailure and logs the exception text through Logger2; every
     * other mode, listed or not, passes the exception to ReplyModeHelper.logException.
     */
    @Override
    public void onFailure(IOException e) {
        switch (mode) {
            default:
                ReplyModeHelper.logException(e);
                break;
            case 21:
                ReplyModeHelper.logException(e);
                break;
            case 22:
                ReplyModeHelper.logException(e);
                break;
            case 23:
                ReplyModeHelper.logException(e);
                break;
            case 24:
                ReplyModeHelper.logException(e);
                break;
            case 25:
                ReplyModeHelper.logException(e);
                break;
            case 26:
                PostApi.onFailure();
                Logger2.error(e.toString());
                break;
            case 27:
                ReplyModeHelper.logException(e);
                break;
            case 28:
                ReplyModeHelper.logException(e);
                break;
        }

    }

    /**
     * Every branch except 27 reads the body once as a string and parses it as JSON. Any exception,
     * including a missing key, is caught and logged through Logger2. An exception raised before a
     * branch posts its event leaves that event unposted.
     */
    @Override
    public void onResponse(HttpResponse response) {
        int i;
        switch (mode) {
            // The default branch, used by modes 0, 9 and any other unlisted value, posts
            // CreateSecretOk or CreateSecretFail with the server's msg, depending on whether
            // status is 0.
            default:
                try {
                    String res_str = response.body.string();
                    JSONObject jobj = new JSONObject(res_str);
                    if (jobj.getInt("status") == 0) {
                        EventBusManager.getInstance().post(new MessageEvent(EventType.CreateSecretOk, jobj.getString("msg")));
                    } else {
                        EventBusManager.getInstance().post(new MessageEvent(EventType.CreateSecretFail, jobj.getString("msg")));
                    }
                } catch (Exception ex) {
                    Logger2.error(ex.toString());
                }
                break;
            // Merges the pf object into AppData.selectedUser when it is present, and posts
            // LoadChannelUserPF either way.
            case 21:
                try {
                    String res_str = response.body.string();
                    JSONObject jobj = new JSONObject(res_str);
                    if (!jobj.isNull("pf")) {
                        AppData.selectedUser.update(jobj.getJSONObject("pf"));
                    }
                    EventBusManager.getInstance().post(new MessageEvent(EventType.LoadChannelUserPF));
                } catch (Exception ex) {
                    Logger2.error(ex.toString());
                }
                break;
            // Replaces AppData.currentGroup and posts LoadChannelPF only when data is present; a
            // null data leaves the old group in place and posts nothing.
            case 22:
                try {
                    String res_str = response.body.string();
                    JSONObject jobj = new JSONObject(res_str);
                    if (!jobj.isNull("data")) {
                        AppData.currentGroup = new GroupInfo(jobj.getJSONObject("data"));
                        EventBusManager.getInstance().post(new MessageEvent(EventType.LoadChannelPF));
                    }
                } catch (Exception ex) {
                    Logger2.error(ex.toString());
                }
                break;
            // Appends to AppData.logs without clearing it, so repeated responses accumulate
            // entries; LoadLogDone is posted even when data is null.
            case 23:
                try {
                    String res_str = response.body.string();
                    JSONObject jobj = new JSONObject(res_str);
                    if (!jobj.isNull("data")) {
                        JSONArray dataArray = jobj.getJSONArray("data");
                        for (i = 0; i < dataArray.length(); i++) {
                            AppData.logs.add(new LogItem(dataArray.getJSONObject(i)));
                        }
                    }
                    EventBusManager.getInstance().post(new MessageEvent(EventType.LoadLogDone));
                } catch (Exception ex) {
                    Logger2.error(ex.toString());
                }
                break;
            case 24:
                try {
                    String res_str = response.body.string();
                    JSONObject jobj = new JSONObject(res_str);
                    // DelSecretOk only when status is 0, else DelSecretFail.
                    if (jobj.getInt("status") == 0) {
                        EventBusManager.getInstance().post(new MessageEvent(EventType.DelSecretOk));
                    } else {
                        EventBusManager.getInstance().post(new MessageEvent(EventType.DelSecretFail));
                    }

                } catch (Exception ex) {
                    Logger2.error(ex.toString());
                }
                break;
            // Likewise appends to AppData.channelNotices and posts LoadChannelNotice whether or
            // not data was present.
            case 25:
                try{
                    String res_str = response.body.string();
                    JSONObject jobj = new JSONObject(res_str);
                    JSONArray dataArray;
                    if (!jobj.isNull("data")) {
                        dataArray = jobj.getJSONArray("data");
                        for (i = 0; i < dataArray.length(); i++) {
                            AppData.channelNotices.add(new ItemListener(dataArray.getJSONObject(i)));
                        }
                    }
                    EventBusManager.getInstance().post(new MessageEvent(EventType.LoadChannelNotice));
                }catch (Exception ex) {
                    Logger2.error(ex.toString());
                }
                break;
            // Replaces the channel list and both reaction collections before parsing, so a failure
            // partway through leaves them partly filled. reactTypes keeps server order, while
            // reactTypeMap is keyed by id, so for a repeated id the map holds the later item.
            case 26:
                try {
                    String res_str = response.body.string();
                    JSONObject jobj = new JSONObject(res_str);
                    AppData.channels = new ArrayList<>();
                    AppData.reactTypeMap = new HashMap<>();
                    AppData.reactTypes = new ArrayList<>();

                    JSONArray reactTypeArray = jobj.getJSONObject("data").getJSONArray("reacttypes");
                    for (i = 0; i < reactTypeArray.length(); i++) {
                        ReactItem reactItem = new ReactItem(reactTypeArray.getJSONObject(i));
                        AppData.reactTypes.add(reactItem);
                        AppData.reactTypeMap.put(reactItem.id, reactItem);

                    }
                    JSONArray channelArray = jobj.getJSONObject("data").getJSONArray("channels");
                    for (i = 0; i < channelArray.length(); i++) {
                        AppData.channels.add(new ChannelInfo(channelArray.getJSONObject(i)));
                    }
                    EventBusManager.getInstance().post(new MessageEvent(EventType.ChannelConfigLoad));
                } catch (Exception ex) {
                    Logger2.error(ex.toString());
                }
                break;
            // Mode 27 ignores the response and never reads its body.
            case 27:

                 break;
            // Adds parsed notices to the list returned by AppSettings.getActionNotices() and posts
            // ActionNoticeOk only when status is 0; any other status is dropped without an event.
            case 28:
                try {
                    String res_str = response.body.string();
                    JSONObject jobj = new JSONObject(res_str);

                    List<ActionNotice> notices = AppSettings.getActionNotices();
                    if (jobj.getInt("status") == 0) {
                        JSONArray dataArray = jobj.getJSONArray("data");
                        for (i = 0; i < dataArray.length(); i++) {
                            ActionNotice notice = new ActionNotice(dataArray.getJSONObject(i));
                            notices.add(notice);
                        }

                        EventBusManager.getInstance().post(new MessageEvent(EventType.ActionNoticeOk));
                    }
                } catch (Exception ex) {
                    Logger2.error(ex.toString());
                }
                break;
        }
    }

    /**
     * source must be a ParcelFileDescriptor or the cast throws ClassCastException;
     * setExtractorSource below follows the same rule.
     */
    @Override
    public void setRetrieverSource(MediaMetadataRetriever retriever, Object source) {
        retriever.setDataSource(((ParcelFileDescriptor) source).getFileDescriptor());
    }

    /**
     * The unsynchronized check skips locking once the instance exists. The second check inside the
     * lock keeps a thread that waited on the lock from creating another instance. The shared
     * instance has mode 0 and so takes the default branches.
     */
    public static ModeDispatcher getInstance() {
        if (instance == null) {
            synchronized (ModeDispatcher.class) {
                if (instance == null) {
                    instance = new ModeDispatcher(0);
                }
            }
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {

    }

    public void setActive(boolean active) {

    }

    /**
     * MediaExtractor.setDataSource reports an unreadable descriptor as IOException, which is
     * passed on to the caller.
     */
    @Override
    public void setExtractorSource(MediaExtractor extractor, Object source) throws IOException {
        extractor.setDataSource(((ParcelFileDescriptor) source).getFileDescriptor());
    }

    /**
     * Builds a Path holding one straight segment from the start point to the end point.
     */
    public static Path createLinePath(final float startX, final float startY, final float endX, final float endY) {
        final Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }

    /**
     * Returns true only when every listed permission yields 0 from
     * AlterUploader.checkSelfPermission, stopping at the first other result; a null or empty array
     * counts as all granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                int result = AlterUploader.checkSelfPermission(context.getApplicationContext(), permission);
                if (result != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Forwards the event only when the activity is a LifecycleOwner whose Lifecycle is a
     * LifecycleRegistry; for any other activity the call does nothing.
     */
    public static void dispatchLifecycleEvent(Activity activity, androidx.lifecycle.Lifecycle.Event event) {
        if (activity instanceof androidx.lifecycle.LifecycleOwner) {
            androidx.lifecycle.Lifecycle lifecycle = ((androidx.lifecycle.LifecycleOwner) activity).getLifecycle();
            if (lifecycle instanceof androidx.lifecycle.LifecycleRegistry) {
                androidx.lifecycle.LifecycleRegistry registry = (androidx.lifecycle.LifecycleRegistry) lifecycle;
                registry.handleLifecycleEvent(event);
            }
        }
    }

    /**
     * Packs the cursor's characters six bits each, four at a time, into the output.
     *
     * @param cursor cursor pointing to the current position in the input buffer.
     */
    @Override
    public void decodeSegment(TextCursor cursor) {
        // Characters 32 to 63 are kept as they are and 64 to 94 lose 64, so every buffered value
        // fits in six bits (0 to 63). Any other character goes to AppSettings.rejectCharacter and
        // is not buffered, although pos still advances past it.
        StringBuilder buffer = new StringBuilder();
        String source = cursor.source;
        StringBuilder result = cursor.output;

        while (cursor.hasMore()) {
            int c = cursor.currentChar();
            if (c >= 32 && c <= 63) {
                buffer.append((char) c);
            } else if (c >= 64 && c <= 94) {
                buffer.append((char) (c - 64));
            } else {
                AppSettings.rejectCharacter((char) c);
            }
            cursor.pos++;

            // Each full group of four values becomes three output characters. Encoding stops after
            // a group when AppSettings.lookAhead does not report 4 for the characters from pos,
            // and mark is set to 0.
            if (buffer.length() >= 4) {
                result.append(unpackBytes(buffer));
                buffer.delete(0, 4);
                if (AppSettings.lookAhead(source, cursor.pos, 4) != 4) {
                    cursor.mark = 0;
                    break;
                }
            }
        }

        // Value 31 is appended as a terminator after any partial group, and unpackBytes emits
        // min(buffer length, 3) characters, so two pending values plus the terminator give three
        // characters.
        buffer.append((char) 31);
        try {
            int bufferLen = buffer.length();

            if (bufferLen == 0) {
                return;
            }

            // With no values pending, the segment can end without output. That happens when the
            // rest of the source, less cursor.trailing, fits in the free codewords after the limit
            // grows by at most one, and at most two codewords are free.
            if (bufferLen == 1) {
                // only the terminator is buffered
                cursor.ensureLimit(cursor.outputLength());
                int available = cursor.memo.limit - cursor.outputLength();
                int remaining = source.length() - cursor.trailing - cursor.pos;
                if (remaining > available) {
                    // grow the limit by one codeword and check again
                    cursor.ensureLimit(cursor.outputLength() + 1);
                    available = cursor.memo.limit - cursor.outputLength();
                }
                if (remaining <= available && available <= 2) {
                    // the remaining text fits, nothing more to write
                    return;
                }
            }

            if (bufferLen > 4) {
                throw new IllegalStateException("Count must not exceed 4");
            }
            // bytesLeft counts the real values, excluding the terminator. When the input is
            // exhausted and at most two values remain, the write fails unless growing the limit by
            // bytesLeft leaves at least three free codewords. In that case the limit is grown
            // again to fit value.
            int bytesLeft = bufferLen - 1;
            String value = unpackBytes(buffer);
            boolean fail = !cursor.hasMore() && bytesLeft <= 2;

            if (bytesLeft <= 2) {
                cursor.ensureLimit(cursor.outputLength() + bytesLeft);
                int available = cursor.memo.limit - cursor.outputLength();
                if (available >= 3) {
                    cursor.ensureLimit(cursor.outputLength() + value.length());
                    fail = false;
                }
            }
            // On failure nothing from this partial group reaches result and memo is cleared. pos
            // is rewound by bytesLeft only, because the terminator was never read from source.
            if (fail) {
                cursor.memo = null;
                // step back over the characters that were not written
                cursor.pos -= bytesLeft;
            } else {
                // output the remaining packed characters
                result.append(value);
            }
        } finally {
            // reset the encoding mode on exit
            cursor.mark = 0;
        }
    }

    /**
     * Combines up to four six-bit values, first value most significant, into a 24-bit number and
     * splits it into three bytes. Values 1, 2, 3, 4 give 000001 000010 000011 000100, regrouped as
     * 00000100 00100000 11000100, which are characters 4, 32 and 196. Missing values count as 0:
     * one value yields one character, two yield two, and three or four yield three.
     */
    public static String unpackBytes(StringBuilder buffer) {
        int count = buffer.length() - 0;
        if (count == 0) {
            throw new IllegalStateException("StringBuilder must not be empty");
        }
        int value = (buffer.charAt(0) << 18)
                + ((count >= 2 ? buffer.charAt(1) : 0) << 12)
                + ((count >= 3 ? buffer.charAt(2) : 0) << 6)
                + ((count >= 4 ? buffer.charAt(3) : 0));

        // Split the 24 bit intermediate into three 8 bit characters.
        char c1 = (char) ((value >> 16) & 255);
        char c2 = (char) ((value >> 8) & 255);
        char c3 = (char) (value & 255);
        StringBuilder result = new StringBuilder(3);
        result.append(c1);
        if (count >= 2) {
            result.append(c2);
        }
        if (count >= 3) {
            result.append(c3);
        }

        return result.toString();
    }

    /**
     * From API 29 every call registers a new LifecycleReportCallbacks, while the report fragment
     * is added only if none with the tag exists. executePendingTransactions applies the add at
     * once, so a second call finds the tag and does not add another fragment.
     */
    public static void installLifecycleDispatcher(Activity activity) {
        // API 29 and above also get activity lifecycle callbacks.
        if (Build.VERSION.SDK_INT >= 29) {
            activity.registerActivityLifecycleCallbacks(new LifecycleReportCallbacks());
        }
        // Add the reporting fragment once per activity.
        FragmentManager manager = activity.getFragmentManager();
        final String FRAGMENT_TAG = "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag";
        if (manager.findFragmentByTag(FRAGMENT_TAG) == null) {
            manager.beginTransaction().add(new androidx.lifecycle.ReportFragment(), FRAGMENT_TAG).commit();
            manager.executePendingTransactions();
        }
        return;
    }

    public static boolean hasMediaPermission(Context context, int mediaType) {
        // From API 33 media access is split by type: 1 images, 2 video, 3 audio, anything else
        // needs both images and video. Below that, only READ_EXTERNAL_STORAGE is checked, whatever
        // mediaType is.
        boolean atLeastApi33 = Build.VERSION.SDK_INT >= 33;
        if (atLeastApi33) {
            if (mediaType == 1) {
                return hasPermissions(context, new String[]{"android.permission.READ_MEDIA_IMAGES"});
            } else if (mediaType == 2) {
                return hasPermissions(context, new String[]{"android.permission.READ_MEDIA_VIDEO"});
            } else if (mediaType == 3) {
                return hasPermissions(context, new String[]{"android.permission.READ_MEDIA_AUDIO"});
            } else {
                return hasPermissions(context, new String[]{"android.permission.READ_MEDIA_IMAGES"})
                        && hasPermissions(context, new String[]{"android.permission.READ_MEDIA_VIDEO"});
            }
        } else {
            return hasPermissions(context, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
        }
    }
    /**
     * Logs the throwable under the GlideExecutor tag only when that tag is loggable at ERROR;
     * otherwise the throwable is dropped.
     */
    @Override
    public void onRequestError(Throwable tx) {
        if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
            Log.e("GlideExecutor", "Request threw uncaught throwable", tx);
        }
    }

    /**
     * Puts perms into a list as its only group and checks each permission against the host
     * activity. Nothing happens, and callback never runs, when PostDraftState.isInactive reports
     * the activity or the fragment is not a PermissionFragment. If everything is granted, the
     * callback runs at once.
     */
    public static void requestPermissions(androidx.fragment.app.Fragment fragment, String[] perms, PermissionCallback callback) {
        ArrayList<String[]> list = new ArrayList<>();
        list.add(perms);
        if (!PostDraftState.isInactive(fragment.getActivity()) && fragment instanceof PermissionFragment) {
            Activity host = fragment.getActivity();
            ArrayList<String> rejected = new ArrayList<>();
            Iterator<String[]> listIterator = list.iterator();
            while (listIterator.hasNext()) {
                String[] group = listIterator.next();
                int length = group.length;
                for (int i = 0; i < length; i++) {
                    String permission = group[i];
                    if (AlterUploader.checkSelfPermission(host, permission) != 0) {
                        rejected.add(permission);
                    }
                }
            }
            if (rejected.size() > 0) {//如果未授权权限，则请求权限
                String[] mPermissionList = new String[rejected.size()];
                ((PermissionFragment) fragment).permissionCallback = callback;//设置权限回调，请求结果回来调用
                rejected.toArray(mPermissionList);//将未授权列表转为字符串数组
                // A detached fragment fails here, after its permissionCallback has already been
                // replaced.
                if (fragment.getHost() == null) {
                    throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
                }
                // The fragment's own request (its result comes back to the fragment), code 10086.
                fragment.requestPermissions(mPermissionList, 10086);
            } else {
                callback.execute();//执行权限请求已经完成的回调
            }
        }
    }

    @Override
    public void onInstallCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Maps the result code to a name for logging; 9, and any code outside 1 to 11, keeps the empty
     * name. For codes 6, 7 and 8, obj is cast to Throwable and logged with its stack trace at
     * error level, so obj must be a Throwable or null for those codes. Every other code logs only
     * the name at debug level.
     */
    @Override
    public void onInstallResult(int resultCode, Object obj) {
        String resultName = "";
        switch (resultCode) {
            case 1:
                resultName = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                resultName = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                resultName = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                resultName = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                resultName = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                resultName = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                resultName = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                resultName = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                resultName = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                resultName = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }

        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", resultName, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", resultName);
        }
    }
}
