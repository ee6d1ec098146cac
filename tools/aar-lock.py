#!/usr/bin/env python3
"""aar-lock: resolve Android (AAR/KMP) dependencies the way Gradle would, for Maven.

Maven cannot resolve modern AndroidX transitively: POMs name AARs without
<type>aar</type> (material, constraintlayout, every *-android KMP artifact),
use hard ranges like [2.9.0,2.9.0] that conflict, and Maven keeps g:a:jar and
g:a:aar apart, so two versions of one library end up on the class path.

This script walks the POMs itself (highest version wins, AndroidX POM
dependencyManagement entries act as Gradle constraints), decides each module's
type from its <packaging>, and writes android-deps.pom.xml: a parent POM whose
<dependencies> is the flat, fully pinned closure, each with a *:* exclusion, so
Maven resolves nothing transitively for them. pom.xml names it as <parent> with
<relativePath>android-deps.pom.xml</relativePath>; commit both, like a lock file.

usage: tools/aar-lock.py [android-deps.txt] [android-deps.pom.xml]
android-deps.txt lines:  g:a:v   root dependency
                         !g:a:v  force this version
                         -g:a    drop this module (and what only it brings)
Needs mvn on PATH (it downloads the POMs through Maven, into the local repo).
"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

DEPS_FILE = sys.argv[1] if len(sys.argv) > 1 else 'android-deps.txt'
OUT_FILE = sys.argv[2] if len(sys.argv) > 2 else 'android-deps.pom.xml'
REPO = os.environ.get('M2_REPO', os.path.expanduser('~/.m2/repository'))
NS = '{http://maven.apache.org/POM/4.0.0}'


def vkey(v):
    out = []
    for p in re.split(r'[.\-]', v):
        out.append((2, int(p), '') if p.isdigit() else
                   (1, 0, p) if p.startswith(('rc', 'RC')) else (0, 0, p))
    return out + [(1.5, 0, '')]  # 1.0 > 1.0-rc01 > 1.0-beta01


def pom_path(g, a, v):
    return f'{REPO}/{g.replace(".", "/")}/{a}/{v}/{a}-{v}.pom'


def mvn_fetch(gavs, typ='pom'):
    """Resolve artifacts through Maven (one batch). Returns the set that failed."""
    if not gavs:
        return set()
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   f'<type>{t}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                   f'</exclusion></exclusions></dependency>' for g, a, v, t in gavs)
    with tempfile.TemporaryDirectory() as d:
        open(f'{d}/pom.xml', 'w').write(
            '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
            f'<groupId>tmp</groupId><artifactId>tmp</artifactId><version>1</version><dependencies>{deps}'
            '</dependencies></project>')
        r = subprocess.run(['mvn', '-B', '-q', '-f', f'{d}/pom.xml', 'dependency:resolve'],
                           capture_output=True, text=True)
    if r.returncode == 0:
        return set()
    failed = set()
    for line in (r.stdout + r.stderr).splitlines():
        if 'ERROR' in line and ('resolve' in line or 'not found' in line or 'Could not find' in line):
            for g, a, t, v in re.findall(r'([\w.\-]+):([\w.\-]+):(pom|jar|aar):([\w.\-]+)', line):
                if g != 'tmp':
                    failed.add((g, a, v))
    if not failed:
        sys.exit('mvn failed:\n' + (r.stdout + r.stderr)[-3000:])
    return failed


_poms = {}


def load_pom(g, a, v):
    key = (g, a, v)
    if key in _poms:
        return _poms[key]
    path = pom_path(g, a, v)
    if not os.path.exists(path):
        mvn_fetch([(g, a, v, 'pom')])
    if not os.path.exists(path):
        sys.exit(f'POM not served: {g}:{a}:{v} (force another version with !{g}:{a}:VERSION)')
    root = ET.parse(path).getroot()
    t = lambda e, n: (e.findtext(NS + n) or '').strip()
    parent = None
    pe = root.find(NS + 'parent')
    if pe is not None:
        parent = load_pom(t(pe, 'groupId'), t(pe, 'artifactId'), t(pe, 'version'))
    props = dict(parent['props']) if parent else {}
    for p in (root.find(NS + 'properties') or []):
        props[p.tag.replace(NS, '')] = (p.text or '').strip()
    props.update({'project.version': v, 'project.groupId': g, 'pom.version': v,
                  'project.parent.version': parent['version'] if parent else v})
    sub = lambda s: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s or '')

    def deplist(container):
        res = []
        for d in (container.findall(f'{NS}dependencies/{NS}dependency') if container is not None else []):
            res.append(dict(g=sub(t(d, 'groupId')), a=sub(t(d, 'artifactId')), v=sub(t(d, 'version')),
                            scope=t(d, 'scope') or 'compile', optional=t(d, 'optional') == 'true',
                            type=t(d, 'type') or 'jar'))
        return res
    own_mgmt = deplist(root.find(NS + 'dependencyManagement'))
    mgmt = dict(parent['mgmt']) if parent else {}
    for d in own_mgmt:
        if d['scope'] != 'import':
            mgmt[(d['g'], d['a'])] = d['v']
    info = dict(version=v, props=props, mgmt=mgmt, constraints=own_mgmt,
                packaging=t(root, 'packaging') or 'jar', deps=deplist(root))
    _poms[key] = info
    return info


def spec_version(s):
    s = s.strip()
    if s.startswith(('[', '(')):
        lo = s.strip('[]()').split(',')[0].strip()
        return lo or None
    return s or None


def main():
    roots, forced, dropped = [], {}, set()
    for line in open(DEPS_FILE):
        line = line.split('#')[0].strip()
        if not line:
            continue
        if line[0] == '-':
            dropped.add(line[1:])
        elif line[0] == '!':
            g, a, v = line[1:].split(':')
            forced[(g, a)] = v
        else:
            g, a, v = line.split(':')
            roots.append((g, a, v))
    selected = {}
    for g, a, v in roots:
        selected[(g, a)] = max(selected.get((g, a), v), v, key=vkey)
    selected.update(forced)
    asked = {}
    for it in range(50):
        # fetch the POMs of this round in one Maven run
        missing = mvn_fetch([(g, a, v, 'pom') for (g, a), v in selected.items()
                             if not os.path.exists(pom_path(g, a, v))])
        if missing:
            sys.exit('not served: ' + ', '.join(f'{g}:{a}:{v} (asked by {", ".join(sorted(asked.get((g, a), ["root"])))})'
                                               for g, a, v in sorted(missing))
                     + '\nforce served versions with !group:artifact:version lines')
        reach, queue, changed = set(), [ga for ga in selected if f'{ga[0]}:{ga[1]}' not in dropped and ga in
                                        {(r[0], r[1]) for r in roots}], False
        constraints = []
        while queue:
            ga = queue.pop()
            if ga in reach:
                continue
            reach.add(ga)
            info = load_pom(*ga, selected[ga])
            constraints += info['constraints']
            for d in info['deps']:
                if d['scope'] not in ('compile', 'runtime') or d['optional']:
                    continue
                dga = (d['g'], d['a'])
                if f'{dga[0]}:{dga[1]}' in dropped:
                    continue
                v = spec_version(d['v']) or info['mgmt'].get(dga)
                if (not v or '$' in v) and dga in selected:
                    v = selected[dga]  # a version from a BOM import: take the one chosen elsewhere
                if not v or '$' in v:
                    sys.exit(f'no version for {dga} in {ga}')
                asked.setdefault(dga, set()).add(f'{ga[0]}:{ga[1]}:{selected[ga]}->{v}')
                if dga not in forced and (dga not in selected or vkey(v) > vkey(selected[dga])):
                    selected[dga] = v
                    changed = True
                queue.append(dga)
        for c in constraints:
            v = spec_version(c['v'])
            # a constraint on a KMP module also holds for its -android / -jvm part
            for cga in [(c['g'], c['a'] + sfx) for sfx in ('', '-android', '-jvm')]:
                if cga in reach and cga not in forced and v and '$' not in v and vkey(v) > vkey(selected[cga]):
                    asked.setdefault(cga, set()).add(f'constraint->{v}')
                    selected[cga] = v
                    changed = True
        if not changed:
            break
    else:
        sys.exit('no fixpoint')
    nodes = sorted(reach)
    types = {}
    for ga in nodes:
        pk = load_pom(*ga, selected[ga])['packaging']
        types[ga] = 'aar' if pk == 'aar' else None if pk == 'pom' else 'jar'
    # check the files exist; flip jar<->aar for those that do not
    for _ in range(2):
        failed = mvn_fetch([(g, a, selected[(g, a)], types[(g, a)]) for g, a in nodes if types[(g, a)]])
        if not failed:
            break
        for g, a, v in failed:
            types[(g, a)] = {'aar': 'jar', 'jar': 'aar'}[types[(g, a)]]
    else:
        sys.exit(f'not served: {sorted(failed)}')
    lines = []
    for g, a in nodes:
        t = types[(g, a)]
        if t:
            lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>'
                         f'<version>{selected[(g, a)]}</version><type>{t}</type>'
                         f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion>'
                         f'</exclusions></dependency>')
    open(OUT_FILE, 'w').write(f"""<?xml version="1.0" encoding="UTF-8"?>
<!-- GENERATED by tools/aar-lock.py from {DEPS_FILE}; do not edit. The whole Android dependency
     closure, pinned and without transitive resolution; pom.xml inherits it as its parent. -->
<project xmlns="http://maven.apache.org/POM/4.0.0">
  <modelVersion>4.0.0</modelVersion>
  <groupId>local.android</groupId>
  <artifactId>android-deps</artifactId>
  <version>locked</version>
  <packaging>pom</packaging>
  <dependencies>
""" + '\n'.join(lines) + """
  </dependencies>
</project>
""")
    print(f'{len(lines)} dependencies written to {OUT_FILE} '
          f'({sum(1 for ga in nodes if types[ga] == "aar")} aar)')

main()
