#!/usr/bin/env python3
"""Switches a lowered Compose file to the bridge (stubs/composebridge): rewrites its imports of the facade classes,
R8 homes and synthetic classes that Kotlin can't see in the served jars to the bridge's classes of the same simple
name, adds the imports of the bridge's extensions it calls (Composer.end/shouldExecute/currentCompositionLocalScope,
companion members such as Color.copy-wmQWz5c), and adds @file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
(with --exposed also "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", for files whose public members take internal
types such as GapComposer). Only import lines and the file annotation change.

    python3 build/bridge_imports.py [--exposed] src/main/java/path/File.kt ...
"""
import re,sys,os
EXTRA=[('androidx.compose.material3.LocalColorScheme', 'composebridge.LocalColorScheme'), ('androidx.compose.runtime.Composer$Companion', 'composebridge.Composer$Companion'), ('androidx.compose.ui.node.ComposeUiNode$Companion', 'composebridge.ComposeUiNode$Companion'), ('androidx.compose.ui.Modifier$Companion', 'composebridge.Modifier$Companion'), ('androidx.compose.ui.Alignment$Companion', 'composebridge.Alignment$Companion'), ('androidx.compose.ui.input.key.Key$$ExternalSyntheticOutline0', 'composebridge.Key$$ExternalSyntheticOutline0'), ('androidx.work.OperationKt$$ExternalSyntheticLambda0', 'composebridge.OperationKt$$ExternalSyntheticLambda0'), ('androidx.compose.ui.semantics.SemanticsModifierKt', 'composebridge.SemanticsModifierKt'), ('androidx.compose.ui.window.AndroidDialog_androidKt', 'composebridge.AndroidDialog_androidKt'), ('androidx.compose.foundation.layout.internal.InlineClassHelperKt', 'composebridge.InlineClassHelperKt'), ('androidx.compose.ui.text.internal.InlineClassHelperKt', 'composebridge.InlineClassHelperKt'), ('androidx.compose.ui.res.StringResources_androidKt', 'composebridge.StringResources_androidKt'), ('androidx.compose.runtime.saveable.SaverKt', 'composebridge.SaverKt'), ('androidx.compose.ui.focus.FocusTraversalKt', 'composebridge.FocusTraversalKt'), ('androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt', 'composebridge.SuspendingPointerInputFilterKt'), ('androidx.compose.ui.node.HitTestResultKt', 'composebridge.HitTestResultKt'), ('androidx.compose.foundation.lazy.layout.LazyLayoutKt', 'composebridge.LazyLayoutKt'), ('androidx.compose.ui.platform.ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0', 'composebridge.ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0'), ('androidx.compose.foundation.lazy.layout.LazyLayout', 'composebridge.LazyLayout'), ('androidx.compose.ui.semantics.SemanticsPropertiesKt', 'composebridge.SemanticsPropertiesKt'), ('okio.FileSystem$$ExternalSyntheticOutline2', 'composebridge.FileSystem$$ExternalSyntheticOutline2'), ('coil.request.CachePolicy$EnumUnboxingLocalUtility', 'composebridge.CachePolicy$EnumUnboxingLocalUtility'), ('androidx.compose.runtime.snapshots.SnapshotKt', 'composebridge.SnapshotKt')]
MAP={}
for fq in """androidx.compose.foundation.layout.SizeKt androidx.compose.foundation.layout.OffsetKt androidx.compose.foundation.layout.RowKt
androidx.compose.foundation.layout.ColumnKt androidx.compose.foundation.layout.BoxKt androidx.compose.foundation.ImageKt
androidx.compose.foundation.shape.RoundedCornerShapeKt androidx.compose.ui.draw.ClipKt androidx.compose.material3.TextKt
androidx.compose.material3.ColorSchemeKt androidx.compose.material3.TypographyKt androidx.compose.material3.AppBarKt
androidx.compose.material3.IconKt androidx.compose.material3.ProgressIndicatorKt androidx.compose.material3.SurfaceKt
androidx.compose.material3.AndroidMenu_androidKt androidx.compose.material3.ModalBottomSheetKt androidx.compose.material3.TabKt
androidx.compose.material3.SwitchKt androidx.compose.material3.SliderKt androidx.compose.material3.ChipKt
androidx.compose.material3.NavigationRailKt androidx.compose.material3.WideNavigationRailKt androidx.compose.material3.TimePickerKt
androidx.compose.material3.TextFieldKt androidx.compose.material3.ShapesKt androidx.compose.material3.CardKt
androidx.compose.runtime.Updater androidx.compose.runtime.internal.Expect_jvmKt androidx.compose.ui.AbsoluteAlignment
kotlin.math.MathKt coil.util._Lifecycles coil.util._Bitmaps coil.util._Collections io.ktor.client.call.UtilsKt
androidx.compose.ui.graphics.BlendModeColorFilter androidx.compose.ui.graphics.ColorKt""".split():
    MAP[fq]='composebridge.'+fq.split('.')[-1]
for a,b in EXTRA:
    MAP[a]=b
EXT={'copy_wmQWz5c$default':r'Color\.`copy_wmQWz5c\$default`','equals_impl0':r'Color\.equals_impl0','toString_impl':r'Color\.toString_impl',
 'toPx_0680j_4':r'\.toPx_0680j_4\(','drawCircle_VaOC9Bg$default':r'DrawScope\.`drawCircle_VaOC9Bg','drawArc_yD3GUKo$default':r'DrawScope\.`drawArc_yD3GUKo',
 'requestFocus_3ESFkO8$default':r'FocusRequester\.`requestFocus_3ESFkO8','buttonColors_ro_MJ88':r'ButtonDefaults\.buttonColors_ro_MJ88',
 'getDefaultButtonColors$material3':r'getDefaultButtonColors\$material3','getDefaultSliderColors$material3':r'getDefaultSliderColors\$material3',
 'INSTANCE':r'(BoxScopeInstance|RowScopeInstance)\.INSTANCE','align':r'BoxScopeInstance\.align\(',
 'SpacedAligned':r'Arrangement\.SpacedAligned\(','end':r'\.end\((true|false)\)','shouldExecute':r'\.shouldExecute\(','currentCompositionLocalScope':r'\.currentCompositionLocalScope\('}
def switch(path):
    s=open(path).read(); o=s
    java=path.endswith('.java')
    def rep(m):
        fq=m.group(2).replace('`','')
        alias=m.group(3) or ''
        if fq in MAP:
            tgt=MAP[fq]
            if '$' in tgt and not java: tgt='.'.join(('`'+x+'`' if '$' in x else x) for x in tgt.split('.'))
            return m.group(1)+tgt+alias
        return m.group(0)
    s=re.sub(r'^(import\s+)([\w.`$]+)((?:\s+as\s+\w+)?)',rep,s,flags=re.M)
    if not java:
        pk=re.search(r'^package\s+([\w.]+)',s,re.M).group(1)
        for fq,tgt in MAP.items():
            pkg,name=fq.rsplit('.',1)
            if pkg==pk and '$' not in name and re.search(r'(?<![\w.`])'+re.escape(name)+r'\.',s) and not re.search(r'^import\s+\S*\b'+re.escape(name)+r'\s*$',s,re.M):
                m=list(re.finditer(r'^import .*$',s,re.M))
                at=m[-1].end() if m else re.search(r'^package .*$',s,re.M).end()
                s=s[:at]+'\nimport '+tgt+s[at:]
        if re.search(r'^import androidx\.compose\.material3\.Text\s*$',s,re.M) and re.search(r'(?<![\w.])Text\(',s) and re.search(r'null, \w+, \d+, \d+, \d+\s*,?\s*\)',s) and not re.search(r'^import composebridge\.Text\s*$',s,re.M):
            s=re.sub(r'^(import androidx\.compose\.material3\.Text\s*)$',r'\1\nimport composebridge.Text',s,count=1,flags=re.M)
        if re.search(r'^import androidx\.compose\.ui\.window\.Popup\s*$',s,re.M) and 'GapComposer' in s and not re.search(r'^import composebridge\.Popup\s*$',s,re.M):
            s=re.sub(r'^(import androidx\.compose\.ui\.window\.Popup\s*)$',r'\1\nimport composebridge.Popup',s,count=1,flags=re.M)
        if re.search(r'(?<![\w.])TextStyle\(0L,',s) and not re.search(r'^import composebridge\.TextStyle\s*$',s,re.M):
            m=list(re.finditer(r'^import .*$',s,re.M)); s=s[:m[-1].end()]+'\nimport composebridge.TextStyle'+s[m[-1].end():]
        need=[n for n,p in EXT.items() if re.search(p,s) and not re.search(r'^import composebridge\.`?'+re.escape(n)+r'`?\s*$',s,re.M)]
        if need:
            m=list(re.finditer(r'^import .*$',s,re.M))
            ins=''.join('\nimport composebridge.'+('`'+n+'`' if '$' in n else n) for n in need)
            if m: s=s[:m[-1].end()]+ins+s[m[-1].end():]
            else:
                pm=re.search(r'^package .*$',s,re.M); s=s[:pm.end()]+'\n'+ins+s[pm.end():]
        if 'INVISIBLE_REFERENCE' not in s:
            m=re.search(r'^@file:Suppress\(([^)]*)\)',s,re.M)
            if m: s=s[:m.start()]+'@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", '+m.group(1)+')'+s[m.end():]
            else: s='@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")\n\n'+s
        if EXPOSED and 'EXPOSED_PARAMETER_TYPE' not in s:
            s=s.replace('"INVISIBLE_REFERENCE"','"INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE"',1)
    if s!=o: open(path,'w').write(s); return True
    return False
args=sys.argv[1:]
EXPOSED='--exposed' in args
for p in [a for a in args if a!='--exposed']:
    if switch(p): print(p)
