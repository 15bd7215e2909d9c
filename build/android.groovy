// The project's own build step (run by gmavenplus in generate-sources):
// 1. resolves the Android libraries of build/android-libraries.txt the way Gradle does (highest version wins,
//    BOMs and each POM's dependencyManagement as minimums, Gradle module metadata followed to the Android or
//    JVM variant), unpacks each AAR and hands classes.jar and libs/*.jar to Maven;
// 2. compiles src/main/res with the AARs' resources by Debian's aapt and generates the R classes;
// 3. writes Robolectric's test_config.properties;
// 4. lays the included sources (all but build/excluded-sources.txt) out as a tree of links.
import groovy.json.JsonSlurper
import groovy.xml.XmlSlurper
import org.apache.maven.artifact.DefaultArtifact as MavenArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.resolution.VersionRangeRequest

import java.nio.file.Files
import java.nio.file.Paths

def base = project.basedir
def out = new File(project.build.directory)
out.mkdirs()
RepositorySystem system = session.container.lookup(RepositorySystem)
def repoSession = session.repositorySession
def remotes = project.remoteProjectRepositories

// ---- fetching -------------------------------------------------------------------------------------------
def fetched = [:]
def fetch = { String g, String a, String v, String ext, String cls = '' ->
    def key = "$g:$a:$cls:$ext:$v".toString()
    if (fetched.containsKey(key)) return fetched[key]
    File f = null
    try {
        def req = new ArtifactRequest(new DefaultArtifact(g, a, cls, ext, v), remotes, null)
        f = system.resolveArtifact(repoSession, req).artifact.file
    } catch (Exception ignored) {
    }
    fetched[key] = f
    f
}

def versionKey = { String v ->
    def parts = v.split(/[.\-]/).collect { p ->
        if (p.isInteger()) return [1, p.toInteger(), '']
        def m = p =~ /^(alpha|beta|rc|dev|eap|m)(\d*)$/
        if (m) return [0, ['dev': 0, 'eap': 0, 'm': 1, 'alpha': 2, 'beta': 3, 'rc': 4][m[0][1]] * 1000 + (m[0][2] ? m[0][2].toInteger() : 0), '']
        [0, 0, p]
    }
    parts
}
def compareVersions = { String x, String y ->
    def a = versionKey(x), b = versionKey(y)
    for (int i = 0; i < Math.max(a.size(), b.size()); i++) {
        def p = i < a.size() ? a[i] : [1, 0, '']   // a release is newer than its pre-releases
        def q = i < b.size() ? b[i] : [1, 0, '']
        if (i >= a.size() && q[0] == 0) return 1
        if (i >= b.size() && p[0] == 0) return -1
        int c = p[0] <=> q[0]
        if (c == 0) c = p[1] <=> q[1]
        if (c == 0) c = p[2] <=> q[2]
        if (c != 0) return c
    }
    0
}
def plainVersion = { String v ->
    if (v == null) return null
    v = v.trim()
    if (v.startsWith('[') || v.startsWith('(')) {
        def inner = v.substring(1, v.length() - 1).split(',', -1)
        return inner[0].trim() ?: inner[-1].trim()
    }
    v
}
// a version the registry does not serve is raised to the next served stable one
def served = { String g, String a, String v ->
    if (fetch(g, a, v, 'pom')) return v
    def range = new VersionRangeRequest(new DefaultArtifact(g, a, 'pom', "[$v,)"), remotes, null)
    def found = system.resolveVersionRange(repoSession, range).versions*.toString()
            .findAll { !(it =~ /(?i)alpha|beta|rc|dev|snapshot/) }
    found ? found.first() : v
}

// ---- POM model --------------------------------------------------------------------------------------------
def poms = [:]
def interpolate
interpolate = { String s, Map props ->
    if (s == null) return null
    def r = s
    for (int i = 0; i < 5 && r.contains('${'); i++) r = r.replaceAll(/\$\{([^}]+)\}/) { all, k -> props[k] ?: all }
    r
}
def readPom
readPom = { String g, String a, String v ->
    def key = "$g:$a:$v".toString()
    if (poms.containsKey(key)) return poms[key]
    def f = fetch(g, a, v, 'pom')
    if (f == null) { poms[key] = null; return null }
    def x = new XmlSlurper(false, false).parse(f)
    def props = [:]
    def managed = [:]
    def parent = null
    if (x.parent.size()) {
        parent = readPom(x.parent.groupId.text(), x.parent.artifactId.text(), x.parent.version.text())
        if (parent) { props.putAll(parent.props); managed.putAll(parent.managed) }
    }
    def pg = x.groupId.text() ?: x.parent.groupId.text()
    def pv = x.version.text() ?: x.parent.version.text()
    props['project.groupId'] = pg; props['project.version'] = pv; props['pom.version'] = pv; props['version'] = pv
    props['project.parent.version'] = x.parent.version.text()
    x.properties.'*'.each { props[it.name()] = it.text() }
    def imports = []
    x.dependencyManagement.dependencies.dependency.each { d ->
        def dg = interpolate(d.groupId.text(), props), da = interpolate(d.artifactId.text(), props)
        def dv = plainVersion(interpolate(d.version.text(), props))
        if (d.scope.text() == 'import') imports << [dg, da, dv]
        else if (dv) managed["$dg:$da".toString()] = dv
    }
    imports.each { i -> def b = readPom(i[0], i[1], i[2]); if (b) b.managed.each { k, mv -> if (!managed[k]) managed[k] = mv } }
    def deps = []
    x.dependencies.dependency.each { d ->
        def scope = d.scope.text() ?: 'compile'
        if (!(scope in ['compile', 'runtime']) || d.optional.text() == 'true') return
        def dg = interpolate(d.groupId.text(), props), da = interpolate(d.artifactId.text(), props)
        def dv = plainVersion(interpolate(d.version.text(), props)) ?: managed["$dg:$da".toString()]
        deps << [g: dg, a: da, v: dv, type: d.type.text(), classifier: d.classifier.text()]
    }
    def pom = [props: props, managed: managed, deps: deps, packaging: x.packaging.text() ?: 'jar']
    poms[key] = pom
    pom
}

// ---- Gradle module metadata -----------------------------------------------------------------------------
def modules = [:]
def readModule = { String g, String a, String v ->
    def key = "$g:$a:$v".toString()
    if (modules.containsKey(key)) return modules[key]
    def f = fetch(g, a, v, 'module')
    def m = f ? new JsonSlurper().parse(f) : null
    modules[key] = m
    m
}
def variantScore = { Map va ->
    def at = va.attributes ?: [:]
    if (at['org.gradle.category'] && at['org.gradle.category'] != 'library') return -1
    if (at['org.gradle.docstype'] || at['org.gradle.docstype']) return -1
    int s = 0
    def platform = at['org.jetbrains.kotlin.platform.type']
    def env = at['org.gradle.jvm.environment']
    if (platform == 'androidJvm' || env == 'android') s += 20
    else if (platform == 'jvm' || env == 'standard-jvm') s += 10
    else if (platform) return -1
    def usage = at['org.gradle.usage'] ?: ''
    if (usage.contains('runtime')) s += 2 else if (usage.contains('api')) s += 1 else return -1
    if ((at['com.android.build.api.attributes.BuildTypeAttr'] ?: 'release') == 'release') s += 1
    s
}
def bestVariant = { Map m ->
    def vs = (m.variants ?: []).findAll { variantScore(it) >= 0 }
    vs ? vs.max { variantScore(it) } : null
}

// ---- graph -----------------------------------------------------------------------------------------------
def direct = []   // [g, a, v, test]
def minimums = [:]
def applyBom
applyBom = { String g, String a, String v ->
    def b = readPom(g, a, v)
    if (b) b.managed.each { k, mv -> if (!minimums[k] || compareVersions(mv, minimums[k]) > 0) minimums[k] = mv }
}
new File(base, 'build/android-libraries.txt').eachLine { line ->
    line = line.trim()
    if (!line || line.startsWith('#')) return
    def test = false
    if (line.startsWith('bom ')) { def c = line.substring(4).split(':'); applyBom(c[0], c[1], c[2]); return }
    if (line.startsWith('test ')) { test = true; line = line.substring(5) }
    def c = line.split(':')
    direct << [c[0], c[1], c.size() > 2 ? c[2] : null, test]
}

def selected = [:]      // g:a -> version
def testOnly = [:]      // g:a -> true while only test roots reach it
def nodeInfo = [:]      // g:a:v -> [deps: [...], file: [g,a,v,cls,ext] or null, redirect]
def nodeOf
nodeOf = { String g, String a, String v ->
    def key = "$g:$a:$v".toString()
    if (nodeInfo.containsKey(key)) return nodeInfo[key]
    def info = [deps: [], artifact: null, constraints: []]
    nodeInfo[key] = info
    def pom = readPom(g, a, v)
    def mod = readModule(g, a, v)
    def variant = mod ? bestVariant(mod) : null
    if (variant && variant['available-at']) {
        def at = variant['available-at']
        info.deps << [g: at.group, a: at.module, v: at.version]
        return info
    }
    if (variant) {
        (variant.dependencies ?: []).each { d ->
            def ver = d.version ? (d.version.strictly ?: d.version.requires ?: d.version.prefers) : null
            def cat = d.attributes ? d.attributes['org.gradle.category'] : null
            if (cat == 'platform' || cat == 'enforced-platform') { if (ver) applyBom(d.group, d.module, ver); return }
            info.deps << [g: d.group, a: d.module, v: plainVersion(ver)]
        }
        (variant.dependencyConstraints ?: []).each { d ->
            def ver = d.version ? (d.version.strictly ?: d.version.requires ?: d.version.prefers) : null
            if (ver) info.constraints << ["$d.group:$d.module".toString(), plainVersion(ver)]
        }
        def file = (variant.files ?: []).find { it.url?.endsWith('.aar') || it.url?.endsWith('.jar') }
        if (file) {
            def name = file.url.substring(file.url.lastIndexOf('/') + 1)
            def ext = name.substring(name.lastIndexOf('.') + 1)
            def stem = name.substring(0, name.length() - ext.length() - 1)
            def cls = stem.startsWith("$a-$v-") ? stem.substring("$a-$v-".length()) : ''
            info.artifact = [g, a, v, cls, ext]
        }
    } else if (pom) {
        pom.deps.each { d -> info.deps << d }
        pom.managed.each { k, mv -> info.constraints << [k, mv] }
    }
    if (!variant && pom && pom.packaging != 'pom') {
        info.artifact = [g, a, v, '', pom.packaging == 'aar' ? 'aar' : 'jar']
    }
    info
}

// Gradle-style: iterate to a fixed point, each module at the highest version that anything asks for.
def constraintsSeen = [:]
boolean changed = true
int rounds = 0
while (changed && rounds++ < 50) {
    changed = false
    def reached = [:]
    def testReach = [:]
    def queue = []
    direct.each { d ->
        def k = "${d[0]}:${d[1]}".toString()
        def want = d[2] ?: minimums[k]
        if (want && (!selected[k] || compareVersions(want, selected[k]) > 0)) { selected[k] = want; changed = true }
        queue << [k, d[3]]
    }
    def visited = new HashSet()
    while (queue) {
        def (k, test) = queue.remove(0)
        if (!visited.add("$k:$test".toString())) continue
        if (!test) reached[k] = true else testReach[k] = true
        def (g, a) = k.split(':')
        def v = selected[k]
        if (!v) continue
        def info = nodeOf(g, a, v)
        info.constraints.each { c ->
            def (ck, cv) = c
            if (!constraintsSeen[ck] || compareVersions(cv, constraintsSeen[ck]) > 0) constraintsSeen[ck] = cv
        }
        info.deps.each { d ->
            def dk = "$d.g:$d.a".toString()
            def want = d.v
            [minimums[dk], constraintsSeen[dk]].each { m -> if (m && (!want || compareVersions(m, want) > 0)) want = m }
            if (want && (!selected[dk] || compareVersions(want, selected[dk]) > 0)) { selected[dk] = want; changed = true }
            queue << [dk, test]
        }
    }
    // constraints and BOM minimums raise modules that are in the graph
    (reached.keySet() + testReach.keySet()).each { k ->
        [minimums[k], constraintsSeen[k]].each { m ->
            if (m && selected[k] && compareVersions(m, selected[k]) > 0) { selected[k] = m; changed = true }
        }
    }
    testOnly = testReach.findAll { k, x -> !reached[k] }
    if (!changed) {
        // raise versions the registry does not serve
        selected.each { k, v ->
            def (g, a) = k.split(':')
            def s = served(g, a, v)
            if (s != v) { selected[k] = s; changed = true }
        }
    }
}

// ---- artifacts ------------------------------------------------------------------------------------------
def aarDir = new File(out, 'aars')
def jars = []   // [g, a, v, file, test]
def aars = []   // unpacked dirs
selected.each { k, v ->
    def (g, a) = k.split(':')
    def info = nodeOf(g, a, v)
    if (!info.artifact) return
    def (ag, aa, av, cls, ext) = info.artifact
    def f = fetch(ag, aa, av, ext, cls)
    if (f == null && ext == 'jar') { f = fetch(ag, aa, av, 'aar', cls); ext = 'aar' }
    if (f == null) { log.warn("android.groovy: no artifact for $ag:$aa:$av ($ext)"); return }
    boolean test = testOnly[k] != null
    if (ext == 'aar') {
        def dir = new File(aarDir, "$ag-$aa-$av")
        if (!new File(dir, '.done').exists()) {
            dir.deleteDir(); dir.mkdirs()
            ant.unzip(src: f, dest: dir)
            new File(dir, '.done').text = ''
        }
        aars << [dir: dir, test: test]
        def cj = new File(dir, 'classes.jar')
        if (cj.exists()) jars << [ag, aa, av, cj, test, '']
        new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.eachWithIndex { lj, i ->
            jars << [ag, aa, av, lj, test, "lib$i"]
        }
    } else {
        jars << [ag, aa, av, f, test, cls]
    }
}
new File(out, 'android-classpath.txt').text = jars.collect { "${it[0]}:${it[1]}:${it[2]} ${it[4] ? 'test' : 'compile'} ${it[3]}" }.join('\n') + '\n'

// hand them to Maven, merged with what Maven itself resolved (a jar seen in test scope turns compile scope
// when an Android library needs it)
def handler = new DefaultArtifactHandler('jar')
handler.addedToClasspath = true
def merged = new LinkedHashMap()
project.artifacts.each { art -> merged["$art.groupId:$art.artifactId:${art.classifier ?: ''}".toString()] = art }
jars.each { j ->
    def (g, a, v, f, test, cls) = j
    def key = "$g:$a:$cls".toString()
    def old = merged[key]
    if (old && old.file?.name?.endsWith('.jar') && !f.path.contains(aarDir.path)) {
        // Maven resolved it too: keep the higher version, in compile scope if we need it there
        if (compareVersions(v, old.version) > 0) { old.version = v; old.file = f }
        if (!test && old.scope == 'test') old.scope = 'compile'
        return
    }
    def art = new MavenArtifact(g, a, v, test ? 'test' : 'compile', 'jar', cls ?: null, handler)
    art.file = f
    merged[key] = art
}
project.setResolvedArtifacts(new LinkedHashSet(merged.values()))

// ---- resources --------------------------------------------------------------------------------------------
def frameworkRes = '/usr/share/android-framework-res/framework-res.apk'
def attrsFile = new File(out, 'framework-attrs.txt')
if (!attrsFile.exists()) {
    def dump = ['aapt', 'dump', 'resources', frameworkRes].execute().text
    def names = new TreeSet()
    (dump =~ /android:attr\/(\w+)/).each { names << it[1] }
    attrsFile.text = names.join('\n')
}
def knownAttrs = attrsFile.readLines() as Set
def filteredRes = new File(out, 'aar-res')
def resDirs = []
aars.each { aar ->
    def res = new File(aar.dir, 'res')
    if (!res.isDirectory() || !res.list()) return
    def dest = new File(filteredRes, aar.dir.name)
    resDirs << dest
    def done = new File(filteredRes, aar.dir.name + '.done')
    if (done.exists()) return
    dest.deleteDir()
    // aapt knows no <macro>: expand each where it is used, as aapt2 does
    def macros = [:]
    res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (f.parentFile.name.startsWith('values') && f.name.endsWith('.xml'))
            (f.getText('UTF-8') =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { macros[it[1]] = it[2].trim() }
    }
    res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def rel = res.toPath().relativize(f.toPath()).toString()
        // aapt knows API 29: folders for later versions are left out (they fall back to the plain ones)
        def version = (f.parentFile.name =~ /-v(\d+)/)
        if (version && version[0][1].toInteger() > 29) return
        def target = new File(dest, rel)
        target.parentFile.mkdirs()
        if (f.name.endsWith('.xml')) {
            def text = f.getText('UTF-8')
            text = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            text = text.replaceAll(/<id name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
            text = text.replaceAll(/\s+android:(\w+)="[^"]*"/) { all, n -> knownAttrs.contains(n) ? all : '' }
            text = text.replaceAll(/(?s)<item name="android:(\w+)"[^>]*>.*?<\/item>/) { all, n -> knownAttrs.contains(n) ? all : '' }
            text = text.replaceAll(/<dimen name="([^"]+)">([^<]*%)<\/dimen>/, '<item name="$1" type="dimen">$2</item>')
            text = text.replaceAll(/<attr\s+name="android:(\w+)"\s*\/>/) { all, n -> knownAttrs.contains(n) ? all : '' }
            if (f.parentFile.name.startsWith('layout')) text = text.replace('"@id/', '"@+id/')
            text = text.replaceAll(/<macro name="[^"]+">[^<]*<\/macro>/, '')
            for (int i = 0; i < 5 && text.contains('@macro/'); i++)
                text = text.replaceAll(/@macro\/(\w+)/) { all, n -> macros[n] ?: all }
            // a library may not give a framework attribute a format of its own
            text = text.replaceAll(/<attr\s+format="[^"]*"\s+name="(android:\w+)"/, '<attr name="$1"')
            text = text.replaceAll(/<attr\s+name="(android:\w+)"\s+format="[^"]*"/, '<attr name="$1"')
            target.setText(text, 'UTF-8')
        } else {
            Files.copy(f.toPath(), target.toPath())
        }
    }
    done.text = ''
}
def symbols = new File(out, 'symbols')
symbols.mkdirs()
new File(out, 'aapt-java').mkdirs()
def apk = new File(out, 'resources.ap_')
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', manifest.path,
           '-I', frameworkRes, '-F', apk.path, '-m', '-J', new File(out, 'aapt-java').path, '--output-text-symbols', symbols.path,
           '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessOutput(new StringBuffer(), err)
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n$err")

// R classes: the app's, the two own packages that use R, and each library package's with the final ids
def rTxt = new File(symbols, 'R.txt').readLines().findAll { it.trim() }
def appSymbols = [:]   // "type name" -> line
rTxt.each { l -> def p = l.split(' ', 4); appSymbols["${p[1]} ${p[2]}".toString()] = l }
def rDir = new File(out, 'generated-sources/r')
rDir.deleteDir()
def writeR = { String pkg, Collection<String> lines ->
    def byType = new TreeMap<String, List<String>>()
    lines.each { l -> def p = l.split(' ', 4); byType.computeIfAbsent(p[1]) { [] } << l }
    def sb = new StringBuilder("/* Generated by build/android.groovy from aapt's symbols. */\npackage $pkg;\n\npublic final class R {\n")
    byType.each { type, ls ->
        sb << "  public static final class $type {\n"
        ls.each { l ->
            def p = l.split(' ', 4)
            if (p[0] == 'int[]') sb << "    public static final int[] ${p[2]} = ${p[3]};\n"
            else sb << "    public static final int ${p[2]} = ${p[3]};\n"
        }
        sb << "  }\n"
    }
    sb << "}\n"
    def f = new File(rDir, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.text = sb.toString()
}
def appPackage = new XmlSlurper().parse(manifest).@package.text()
([appPackage, 'com.vallelix', 'com.vallelix.composable.avatar'] as LinkedHashSet).each { writeR(it, rTxt) }
def libPackages = new HashSet()
aars.each { aar ->
    def mf = new File(aar.dir, 'AndroidManifest.xml')
    def rt = new File(aar.dir, 'R.txt')
    if (!mf.exists() || !rt.exists()) return
    def pkg = new XmlSlurper().parse(mf).@package.text()
    if (!pkg || pkg == appPackage || !libPackages.add(pkg)) return
    def lines = rt.readLines().findAll { it.trim() }.collect { l ->
        def p = l.split(' ', 4)
        def own = appSymbols["${p[1]} ${p[2]}".toString()]
        // a framework attribute that aapt (API 29) does not know, e.g. android:lStar, is read as the library's own
        // attribute of that name, as on the Androids before it
        def alias = own || p[1] != 'styleable' || !p[2].contains('_android_') ? null : appSymbols["styleable ${p[2].replace('_android_', '_')}".toString()]
        own ?: alias?.with { def a = it.split(' ', 4); "${a[0]} styleable ${p[2]} ${a[3]}".toString() }
    }.findAll { it }
    writeR(pkg, lines)
}

// ---- Robolectric's settings --------------------------------------------------------------------------------
def testConfig = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
testConfig.parentFile.mkdirs()
testConfig.text = "android_merged_manifest=${manifest.path}\nandroid_resource_apk=${apk.path}\nandroid_custom_package=$appPackage\n"

// ---- the included sources ---------------------------------------------------------------------------------
def srcRoot = new File(base, 'src/main/java')
def excluded = new File(base, 'build/excluded-sources.txt').readLines()*.trim().findAll { it && !it.startsWith('#') }
        .collect { it.split('#')[0].trim() } as Set
def tree = new File(out, 'src-included')
tree.deleteDir()
srcRoot.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = srcRoot.toPath().relativize(f.toPath()).toString()
    if (excluded.contains(rel) || !(rel.endsWith('.kt') || rel.endsWith('.java'))) return
    def link = new File(tree, rel)
    link.parentFile.mkdirs()
    Files.createSymbolicLink(link.toPath(), f.toPath().toAbsolutePath())
}
log.info("android.groovy: ${selected.size()} modules, ${jars.size()} jars, ${aars.size()} AARs, ${excluded.size()} sources left out")
